/*
 * Watches layout passes of the content view's first child and, when the window's visible height
 * changes, sets that child's height to the visible area or back to match parent. The instance
 * stays alive through the listener it registers, so assistActivity keeps no reference; it must run
 * after the activity's content view is set, or getChildAt(0) has nothing to return.
 */
package com.dr.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏界面下软键盘弹出时 adjustResize 不生效的处理：按可见区域调整内容高度
 */
public class AndroidAdjustResizeBugFix {
    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Last visible height acted on, so layout passes that leave it unchanged do no work; starts at
     * 0.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidAdjustResizeBugFix(activity);
    }

    private AndroidAdjustResizeBugFix(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            // The root view's height stands for the full height with no keyboard shown.
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the height counts as a keyboard; e.g. root 1920 and
            // visible 1000 give a difference of 920, above 480, so the height becomes 1000, while
            // a small loss such as a status bar falls back to match parent.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
