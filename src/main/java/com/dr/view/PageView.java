/*
 * View that draws a bitmap at its top-left corner, unscaled, and draws nothing while none is set.
 */
package com.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示一页小说内容的图片
 */
public class PageView extends View {
    private Bitmap bitmap;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        // Setting does not redraw; the new page appears on the next draw, such as after
        // invalidate().
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
