/*
 * Keeps one boolean per class name in the "guide" preferences file; it reads false until
 * setIsGuided is called and true after that.
 */
package com.dr.utils;

import android.content.Context;

/**
 * 记录各界面的引导图是否已看过
 */
public class MyPreferences {
    private static final String FILE_NAME = "guide";

    public static boolean activityIsGuided(Context context, String className) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(className, false);
    }

    public static void setIsGuided(Context context, String className) {
        // apply writes to disk in the background, but activityIsGuided sees the new value at once.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(className, true).apply();
    }
}
