/*
 * Mutable holder for one URL string, read and written through its getter and setter.
 */
package com.dr.bean;

public class ADlibrary {
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
