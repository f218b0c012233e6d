/*
 * Stand-in for cjj's pull-to-refresh layout, which no registry serves: pulling its child down from
 * the top by more than a threshold and letting go calls the listener; finishRefresh puts it back.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private static final float THRESHOLD_DP = 70;
    private MaterialRefreshListener listener;
    private float downY;
    private boolean refreshing;
    private final int touchSlop;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || child() == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && !child().canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = child();
        if (child == null || refreshing) {
            return super.onTouchEvent(event);
        }
        float pulled = Math.max(0, event.getY() - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY(pulled / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past the threshold the child stays pulled down, with no progress indicator;
                // cjj's layout draws its wave and spinning circle while refreshing.
                if (pulled / 2 > THRESHOLD_DP * getResources().getDisplayMetrics().density && listener != null) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else {
                    child.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (child() != null) {
            child().setTranslationY(0);
        }
    }
}
