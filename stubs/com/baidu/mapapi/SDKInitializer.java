/* Stand-in for Baidu's map SDK: nothing to initialise (see com.baidu.location.LocationClient). */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
