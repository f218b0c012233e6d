/*
 * Holds app-wide constants: a cache directory on external storage, two signing fingerprints
 * labelled release and debug, four key strings, and HTTP endpoints for a news list, news tabs and
 * an intro page. The news-list URL ends in a cid= parameter, so callers append its value.
 */
package com.dr.utils;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {
    //小说百度数据列表中的图片的缓存地址
    public static final String NOVEL_DATA = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/novel_data/";

    //项目正式版签名sha1
    public static final String BAIDUMAP_RELESE_SHA1 = "A1:B2:BF:DF:00:C1:15:49:CA:DF:A2:00:90:4C:86:6C:59:F6:35:BC";
    //项目调试版签名sha1
    public static final String BAIDUMAP_DEBUG_SHA1 = "A4:0E:88:19:FD:5A:B0:5E:1A:2E:B5:F4:79:D2:B2:26:CB:3A:2B:9E";
    /**
     * The four key strings hold their own names in camel case, for example MLATITUDE is
     * "mLatitude".
     */
    public static final String CITY="city";
    public static final String DISTRICT="district";
    public static final String MLATITUDE="mLatitude";
    public static final String MLONGITUDE="mLongitude";

    //百度新闻数据列表
    public static final String BASE_URL = " http://203.0.113.10:9999/novel/news/getNews?cid=";

    //百度新闻数据tabs
    public static final String BASE_TABS_URL = "http://203.0.113.10:9999/novel/news/getTabs";

    //引导页面
    public static final String WEB_INTRODUCER_URL = "http://203.0.113.20:8080/dr/list.html";

}
