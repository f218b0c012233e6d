/*
 * Serializable page state: iszhuye, isselete and a scroll offset scrolly as ints, plus a name, a
 * pictrue string and a URL. Some fields are declared between the accessor methods but behave like
 * the others.
 */
package com.dr.bean;

import java.io.Serializable;

public class PagerBean implements Serializable {

	int iszhuye;
	int isselete;
	int scrolly;

	public int getScrolly() {
		return scrolly;
	}

	public void setScrolly(int scrolly) {
		this.scrolly = scrolly;
	}

	public int getIszhuye() {
		return iszhuye;
	}

	public void setIszhuye(int iszhuye) {
		this.iszhuye = iszhuye;
	}

	public int getIsselete() {
		return isselete;
	}

	public void setIsselete(int isselete) {
		this.isselete = isselete;
	}

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	String pictrue;

	public String getPictrue() {
		return pictrue;
	}

	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}

	String url;

	public String getUrl() {
		return url;
	}

	/**
	 * The parameter named dataName is stored into url, and getUrl returns it.
	 */
	public void setUrl(String dataName) {
		this.url = dataName;
	}
}
