/* Stand-in: see SwipeMenuRecyclerView. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {
    int background;
    String text;
    int textColor;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Kept but not used here: each menu item fills the row's height, unlike the library, which
     * sizes the item with this height.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
