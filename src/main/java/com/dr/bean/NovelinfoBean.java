/*
 * Holds three strings, novelName, charpterName and charpterdizhi, each read and written only
 * through its own getter and setter. All three start out null.
 */
package com.dr.bean;

public class NovelinfoBean {
	String novelName;
	String charpterName;
	String charpterdizhi;

	public String getNovelName() {
		return novelName;
	}

	public void setNovelName(String novelName) {
		this.novelName = novelName;
	}

	public String getCharpterName() {
		return charpterName;
	}

	public void setCharpterName(String charpterName) {
		this.charpterName = charpterName;
	}

	public String getCharpterdizhi() {
		return charpterdizhi;
	}

	public void setCharpterdizhi(String charpterdizhi) {
		this.charpterdizhi = charpterdizhi;
	}
}
