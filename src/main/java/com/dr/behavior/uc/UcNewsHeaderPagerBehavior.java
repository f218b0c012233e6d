/*
 * Coordinates the home header and the content below it. The same behavior class is attached to
 * both, and the header is recognised by its view ID. For the header, it takes vertical nested
 * scrolls while open. It slides the header up by the scroll amount, and down only when the content
 * is already at its top. When the finger lifts, it snaps the header fully open or closed with an
 * animation. For content, it depends on the header, is laid out below it, is measured at the
 * parent's full height, and copies the header's translation. As a result, header and content slide
 * together until the content fills the screen.
 */
package com.dr.behavior.uc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dr.R;

/**
 * 首页头部（id_uc_news_header_pager）的行为：新闻内容向上滚动时头部随之上移直到关闭，
 * closePager/openPager 以动画关闭或打开。放在新闻内容上时，内容排在头部下方并跟随头部移动。
 */
public class UcNewsHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {
    private static final int DURATION = 300;
    /**
     * Set only when the header is laid out. Before the first layout pass, animateTo does nothing.
     */
    private View header;
    private CoordinatorLayout parent;
    /**
     * Changes only when an animation finishes without being cancelled. Drag alone never sets it.
     * Once true, nested scrolls are refused, so only openPager can reopen the header.
     */
    private boolean closed;
    private ValueAnimator animator;
    private OnPagerStateListener listener;

    public UcNewsHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean isHeader(View view) {
        return view.getId() == R.id.id_uc_news_header_pager;
    }

    public void setPagerStateListener(OnPagerStateListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    public void closePager() {
        animateTo(true);
    }

    public void openPager() {
        animateTo(false);
    }

    /**
     * Animates from the current translation, not from a fixed end. A header stopped halfway
     * continues smoothly. Any running animation is cancelled first so two animations never drive
     * the header at once. For a 300 px header, closing runs toward -300 and opening toward 0, over
     * 300 ms.
     */
    private void animateTo(final boolean close) {
        if (header == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(header.getTranslationY(), close ? -header.getHeight() : 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translate((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well. This flag stops
            // a cancelled animation from changing the closed state or firing the listener.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                closed = close;
                if (listener != null) {
                    if (close) {
                        listener.onPagerClosed();
                    } else {
                        listener.onPagerOpened();
                    }
                }
            }
        });
        animator.start();
    }

    private void translate(float translationY) {
        header.setTranslationY(translationY);
        // Every header move also tells the coordinator that the header changed, so dependent
        // content gets onDependentViewChanged and follows it.
        parent.dispatchDependentViewsChanged(header);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Every non-header view depends on the header. The header depends on nothing, so it is
        // always laid out first.
        return !isHeader(child) && isHeader(dependency);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        // Returning false lets the coordinator measure the header itself.
        if (isHeader(child)) {
            return false;
        }
        // Content is measured at the parent's full height, ignoring the space the header takes.
        // When the header slides fully away, the content fills the screen.
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The default layout runs first. The adjustments below are applied on top of it.
        parent.onLayoutChild(child, layoutDirection);
        if (isHeader(child)) {
            // Layout is the only place the header and parent are captured for later animation and
            // translation.
            this.header = child;
            this.parent = parent;
        } else {
            for (View dependency : parent.getDependencies(child)) {
                // Pushes the content down by the header's bottom edge. For example, with a header
                // from 0 to 300, the content's top moves to 300. Copying the translation keeps the
                // content aligned if layout happens while the header is partly slid up.
                child.offsetTopAndBottom(dependency.getBottom());
                child.setTranslationY(dependency.getTranslationY());
            }
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Content follows the header's vertical translation pixel for pixel. Returning true
        // reports that the content moved.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        // Only the header takes part, only while open, and only for vertical scrolls. When closed,
        // all scrolling goes to the content.
        return isHeader(child) && !closed && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed) {
        float current = child.getTranslationY();
        float next = current;
        // Upward scroll moves the header up by dy, clamped at its full height. For example, with
        // height 300, translation -100 and dy 50, the result is -150 and 50 is consumed. With dy
        // 250, the result is clamped to -300, 200 is consumed, and the remaining 50 scrolls the
        // content.
        if (dy > 0) {
            next = Math.max(-child.getHeight(), current - dy);
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            next = Math.min(0, current - dy);
        }
        if (next != current) {
            // Records how much of the vertical scroll the header used. The nested-scroll parent
            // deducts this before the content scrolls. A downward move gives a negative value.
            consumed[1] = (int) (current - next);
            translate(next);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        if (!closed && child.getTranslationY() < 0) {
            // Snaps closed if the header went up more than a third of its height, and open
            // otherwise. For example, with height 300, a translation of -120 closes it and -80
            // reopens it. At exactly 0, nothing is animated.
            animateTo(child.getTranslationY() < -child.getHeight() / 3f);
        }
    }

    public interface OnPagerStateListener {
        void onPagerClosed();

        void onPagerOpened();
    }
}
