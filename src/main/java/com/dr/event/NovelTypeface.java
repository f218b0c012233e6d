/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class NovelTypeface {
	public final String name;

	public NovelTypeface(String name) {
		this.name = name;
	}
}
