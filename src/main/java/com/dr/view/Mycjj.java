/*
 * CoordinatorLayout that notifies an optional listener on each nested pre-fling with positive
 * vertical velocity, then defers to normal coordinator handling.
 */
package com.dr.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页的 CoordinatorLayout：内容向上快速滑动时通知监听器
 */
public class Mycjj extends CoordinatorLayout {
    private OnFlingListner onFlingListner;

    public Mycjj(Context context) {
        this(context, null);
    }

    public Mycjj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlingListner(OnFlingListner onFlingListner) {
        this.onFlingListner = onFlingListner;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Positive velocityY means the finger moved up; the listener fires on each such fling, and
        // the super call keeps the behaviours' own fling handling and return value.
        if (velocityY > 0 && onFlingListner != null) {
            onFlingListner.onFling();
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    public interface OnFlingListner {
        void onFling();
    }
}
