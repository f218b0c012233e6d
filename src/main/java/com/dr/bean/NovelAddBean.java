/*
 * Holds add and cashe ints and a bookid string through plain accessors. Unset ints read as 0 and
 * the bookid reads as null.
 */
package com.dr.bean;

public class NovelAddBean {
	int add;
	int cashe;
	String bookid;

	public int getAdd() {
		return add;
	}

	public void setAdd(int add) {
		this.add = add;
	}

	public int getCashe() {
		return cashe;
	}

	public void setCashe(int cashe) {
		this.cashe = cashe;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
}
