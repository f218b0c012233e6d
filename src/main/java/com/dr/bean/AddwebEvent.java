/*
 * Immutable event carrying a name, a URL and a picture URL, all fixed once constructed.
 */
package com.dr.bean;

public class AddwebEvent {

	public final String name;
	public final String url;
	public final String picurl;

	public AddwebEvent(String name, String url, String picurl) {
		this.name = name;
		this.url = url;
		this.picurl = picurl;
	}

}
