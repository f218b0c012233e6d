/*
 * Wraps a LocationClient built from the application context, adding null checks on listener and
 * option, and start and stop that only act when the client's started state calls for it. Changing
 * the option stops a running client, and the caller must call start again for it to run with the
 * new option.
 */
package com.dr.services;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;

/**
 * 定位服务：包装百度定位客户端
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(WeakReference<Context> context) {
        // The client is built with the application context rather than the passed one; the
        // reference must still be set when this constructor runs.
        client = new LocationClient(context.get().getApplicationContext());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    /**
     * 默认定位参数：需要地址信息
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built on the first call and cached, so every caller gets the same option object and
        // changes made to it are shared.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the new option is set and is not restarted here.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
