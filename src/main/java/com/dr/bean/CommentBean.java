/*
 * Carries a single mutable int count, set once by the constructor.
 */
package com.dr.bean;

public class CommentBean {
	public int count;

	public CommentBean(int count) {
		super();
		this.count = count;
	}

}
