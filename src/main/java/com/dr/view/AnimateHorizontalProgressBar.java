/*
 * Horizontal bar with range 0 to 100 whose setProgress animates from the current value to the
 * target over 300 ms instead of jumping.
 */
package com.dr.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，进度变化带动画
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (progress == getProgress()) {
            return;
        }
        // The animator finds setAnimatedProgress by its property name, and that setter calls the
        // superclass directly so animation frames do not re-enter this override.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "animatedProgress", getProgress(), progress);
        animator.setDuration(300);
        animator.start();
    }

    public void setAnimatedProgress(int progress) {
        super.setProgress(progress);
    }
}
