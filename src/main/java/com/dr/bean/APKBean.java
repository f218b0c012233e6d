/*
 * Describes an APK file for display: its file name, its size text, an icon Bitmap and an installed
 * flag kept as a String. The four-argument constructor reduces the given path to its last segment,
 * but setAddress stores whatever it is given unchanged.
 */
package com.dr.bean;

import android.graphics.Bitmap;

public class APKBean {
	private Bitmap drawable;
	private String address;
	private String size;
	private String isApkInstalled;

	public APKBean() {

	}

	public APKBean(String address, String size, Bitmap drawable, String isInstalled) {
		// keep only the file name part of the path
		String[] strings = address.split("/");
		// For example, "/sdcard/Download/app.apk" splits into "", "sdcard", "Download" and
		// "app.apk", and the last element is kept. A path with no slash is kept whole.
		this.address = strings[strings.length - 1];
		this.size = size;
		this.drawable = drawable;
		this.isApkInstalled = isInstalled;
	}

	public String isApkInstalled() {
		return isApkInstalled;
	}

	public void setApkInstalled(String apkInstalled) {
		isApkInstalled = apkInstalled;
	}

	public Bitmap getDrawable() {
		return drawable;
	}

	public void setDrawable(Bitmap drawable) {
		this.drawable = drawable;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
