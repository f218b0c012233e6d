/*
 * Renders a view that has been laid out into an RGB_565 bitmap of its current size.
 */
package com.dr.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {
    /**
     * 把 view 画成图片，用作窗口缩略图；未布局时返回 null
     */
    public static Bitmap saveImage_1(Activity activity, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // RGB_565 has no alpha, so transparent parts of the view come out black, and it takes half
        // the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
