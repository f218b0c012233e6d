/*
 * Process-wide static state shared by all screens: the open windows and their thumbnails. Both
 * lists live only as long as the process.
 */
package com.dr.constant;

import android.graphics.Bitmap;

import com.dr.bean.MultiwindowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时的窗口列表与其缩略图，两个列表下标一一对应
 */
public class Config {
    /**
     * Code that adds, removes, or reorders windows must change bitmaps at the same index, or
     * thumbnails will appear under the wrong window.
     */
    public static List<MultiwindowBean> beanList = new ArrayList<>();
    public static List<Bitmap> bitmaps = new ArrayList<>();
}
