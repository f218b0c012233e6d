/*
 * Serializable pair of strings, addressName and addressPath. Each is read and written only through
 * its own accessors and starts out null.
 */
package com.dr.bean;

import java.io.Serializable;

public class SosoBean implements Serializable {
	String addressName;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	String addressPath;

	public String getAddressPath() {
		return addressPath;
	}

	public void setAddressPath(String addressPath) {
		this.addressPath = addressPath;
	}

}
