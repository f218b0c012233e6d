/*
 * Touch listener that lets the user drag an ImageView inside its parent and treats a touch that
 * never passes the touch slop as a click. Down records the raw start point, each move past the
 * slop shifts the view by the delta since the last event and clamps it to the parent, and up fires
 * performClick and empty message 0 on the given handler only when no drag happened.
 */
package com.dr.listner;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 拖动悬浮按钮，限制在父布局内；没有移动时当作点击
 */
public class MoveImageTouchListener implements View.OnTouchListener {
    private final ImageView imageView;
    private final Handler handler;
    /**
     * Distance in pixels, scaled for the device, that a finger must travel before the touch counts
     * as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once the slop is passed and kept until the next ACTION_DOWN, so small moves after a drag
     * has started still move the view.
     */
    private boolean moved;

    public MoveImageTouchListener(Activity activity, ImageView imageView, Handler handler) {
        this.imageView = imageView;
        this.handler = handler;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with it.
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Both axes must stay under the slop to ignore the move; e.g. with slop 8, dx 5
                // and dy 10 starts a drag because dy is not under 8.
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                ViewGroup parent = (ViewGroup) imageView.getParent();
                // The allowed range is 0 to parent size minus view size; e.g. parent 1080 wide and
                // view 120 wide turns a wanted X of 1000 into 960.
                float x = clamp(imageView.getX() + dx, parent.getWidth() - imageView.getWidth());
                float y = clamp(imageView.getY() + dy, parent.getHeight() - imageView.getHeight());
                imageView.setX(x);
                imageView.setY(y);
                // The reference point moves to the current position so the next delta is measured
                // from here, not from the first touch.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    imageView.performClick();
                    handler.sendEmptyMessage(0);
                }
                return true;
            default:
                // Returning true for every action keeps the rest of the gesture coming to this
                // listener.
                return true;
        }
    }

    /**
     * Clamps value into [0, max], treating a negative max as 0, so a view wider or taller than its
     * parent stays at 0.
     */
    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
