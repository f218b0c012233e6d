/*
 * Typed getters and setters over SPrefUtils.get and put; each getter casts the stored object to
 * its type and passes a fixed default: true, an empty string or 1.
 */
package com.dr.utils;

import android.content.Context;

/**
 * 设置项的类型化读写，与 SPrefUtils 同一个文件；未存过的开关读作 true
 */
public class CashUtils {

    public static boolean getBoolean(Context context, String key) {
        // The cast needs the key to have been stored as a boolean; a value of another type throws
        // ClassCastException.
        return (Boolean) SPrefUtils.get(context, key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SPrefUtils.put(context, key, value);
    }

    public static String getString(Context context, String key) {
        return (String) SPrefUtils.get(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        SPrefUtils.put(context, key, value);
    }

    /**
     * 未存过时为 1：字体大小“正常”
     */
    public static int getInt(Context context, String key) {
        return (Integer) SPrefUtils.get(context, key, 1);
    }

    public static void putInt(Context context, String key, int value) {
        SPrefUtils.put(context, key, value);
    }
}
