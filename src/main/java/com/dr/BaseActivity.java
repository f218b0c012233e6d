/*
 * Base for every screen. On create, each screen registers with the application through a weak
 * reference and starts listening for connectivity broadcasts. On destroy, it stops listening. Each
 * broadcast is passed to one of two abstract hooks, so subclasses react to the network going up or
 * down without handling the broadcast themselves. The class also has two helpers: one for the
 * installed version name and one for whether this app's process is in the foreground.
 */
package com.dr;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dr.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 所有界面的基类：登记到应用的界面栈，监听网络变化
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected DemoApplication mApplication;
    protected Activity activity;

    /**
     * One receiver per screen. It is registered in onCreate and removed in onDestroy, so it only
     * delivers while the screen exists.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A network type of 0 is taken as no connection and goes to onNetNotAvailable. Any
            // other value goes to onNetAvailable.
            if (NetWorkUtils.getAPNType(context) == 0) {
                onNetNotAvailable();
            } else {
                onNetAvailable();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mApplication = (DemoApplication) getApplication();
        // The weak reference lets the application track this screen without keeping it from being
        // garbage collected after it finishes.
        mApplication.pushTask(new WeakReference<Activity>(this));
        // This must stay paired with the unregister call in onDestroy. A subclass that skips
        // super.onCreate would make that unregister throw, because Android rejects unregistering a
        // receiver that was never registered.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no network callback reaches a
        // screen that is being torn down.
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    /**
     * Reads versionName from this app's own package info. It returns an empty string instead of
     * null if the package lookup fails.
     */
    public String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用是否在前台
     */
    public boolean isAppOnForeground() {
        // The activity manager may return null for the running-process list. That case is reported
        // as not in the foreground.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // The app counts as in the foreground only if some running process has exactly this
        // package's name and foreground importance. A process with the same name but background
        // importance does not count.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListner();

    /**
     * Called on each connectivity broadcast that reports a network type other than 0.
     */
    public abstract void onNetAvailable();

    public abstract void onNetNotAvailable();
}
