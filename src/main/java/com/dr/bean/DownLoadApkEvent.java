/*
 * Carries two longs: percent receives the constructor's first argument (total), and length
 * receives its second (current).
 */
package com.dr.bean;

public class DownLoadApkEvent {

	public long percent;
	public long length;

	public DownLoadApkEvent(long total, long current) {
		this.percent = total;
		this.length = current;
	}

}
