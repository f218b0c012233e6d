package com.dr.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerMainUtils {
    public static void handlerMain(Runnable runnable) {
        Handler localHandler = new Handler(Looper.getMainLooper());
        localHandler.post(runnable);
    }
}
