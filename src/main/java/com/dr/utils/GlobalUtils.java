/*
 * Process-wide singleton bound to the application context, giving a random device ID kept in the
 * "device" preferences file, plus a static mapping from a Chinese weather description to a
 * drawable.
 */
package com.dr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dr.R;

import java.util.UUID;

public class GlobalUtils {
    /**
     * Created lazily under the class lock in getInstance; the first caller's context supplies it.
     */
    private static GlobalUtils instance;
    private final Context context;

    private GlobalUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GlobalUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalUtils(context);
        }
        return instance;
    }

    /**
     * 设备标识：首次生成后保存，同一安装内不变
     */
    public String getUniqueID() {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", null);
        if (id == null) {
            // A random UUID without dashes, 32 hex characters; clearing the app's data makes a new
            // one.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    /**
     * 天气描述对应的图标
     */
    public static int getWeatherIcon(String weather) {
        if (weather == null) {
            return R.drawable.weather_qing;
        }
        // Check order decides the icon when a text holds several words; e.g. "雨夹雪" has both snow
        // and rain and gets the snow icon because snow is checked first, and unmatched text gets
        // the default icon.
        if (weather.contains("雪")) {
            return R.drawable.weather_xue;
        } else if (weather.contains("雨")) {
            return R.drawable.weather_yu;
        } else if (weather.contains("雾") || weather.contains("霾") || weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.weather_wu;
        } else if (weather.contains("多云")) {
            return R.drawable.weather_duoyun;
        } else if (weather.contains("阴")) {
            return R.drawable.weather_yin;
        }
        return R.drawable.weather_qing;
    }
}
