/*
 * Holds a dev_type int and a long time value. Both start at 0 until they are set.
 */
package com.dr.bean;

public class Readtimebean {
	int dev_type;
	long time;

	public int getDev_type() {
		return dev_type;
	}

	public void setDev_type(int dev_type) {
		this.dev_type = dev_type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
