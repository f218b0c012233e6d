/*
 * Wraps android.util.Log so every message goes out under the single tag ToolLog, with the current
 * thread name and the caller's tag folded into the text, such as "main:Login : ok". The
 * one-argument i and e overloads leave out the thread name and tag and prefix only " : ".
 */
package com.dr.utils;

import android.util.Log;

/***************************************************************************
 * 日志记录器，对Android系统Log系列接口的简单封装
 */
public class ToolLog {
	public static final String TAG = "ToolLog";
	/**
	 * Every method checks this flag before building its message, so setting it to false turns all
	 * logging off and skips the string concatenation.
	 */
	public static final Boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG)
			Log.d(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg);
	}

	public static void d(String tag, String msg, Throwable error) {
		if (DEBUG)
			Log.d(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg, error);
	}

	public static void i(String tag, String msg) {
		if (DEBUG)
			Log.i(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg);
	}

	public static void i(String msg) {
		if (DEBUG)
			Log.i(TAG, " : " + msg);
	}

	public static void i(String tag, String msg, Throwable error) {
		if (DEBUG)
			Log.i(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg, error);
	}

	public static void w(String tag, String msg) {
		if (DEBUG)
			Log.w(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg);
	}

	public static void w(String tag, String msg, Throwable error) {
		if (DEBUG)
			Log.w(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg, error);
	}

	public static void e(String tag, String msg) {
		if (DEBUG)
			Log.e(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg);
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, " : " + msg);
	}

	public static void e(String tag, String msg, Throwable error) {
		if (DEBUG)
			Log.e(TAG, Thread.currentThread().getName() + ":" + tag + " : " + msg, error);
	}

}
