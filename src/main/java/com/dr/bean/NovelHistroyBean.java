/*
 * Holds a bookid along with two ints, charpter and baifenbi, through getters and setters. A new
 * instance reads 0 for both ints and null for the bookid until it is set.
 */
package com.dr.bean;

public class NovelHistroyBean {
	String bookid;
	int charpter;
	int baifenbi;

	public int getBaifenbi() {
		return baifenbi;
	}

	public void setBaifenbi(int baifenbi) {
		this.baifenbi = baifenbi;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public int getCharpter() {
		return charpter;
	}

	public void setCharpter(int charpter) {
		this.charpter = charpter;
	}
}
