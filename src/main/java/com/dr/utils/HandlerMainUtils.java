/*
 * Posts a Runnable to the main thread's queue; it runs later even when called from the main
 * thread.
 */
package com.dr.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerMainUtils {
    public static void handlerMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
