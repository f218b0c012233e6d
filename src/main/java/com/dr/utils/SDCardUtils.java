/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package com.dr.utils;

import android.os.Environment;

public class SDCardUtils {
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
