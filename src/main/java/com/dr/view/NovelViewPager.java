/*
 * A ViewPager for reading pages whose page-turn style comes from the saved "pagingtype"
 * preference, read once when the two-argument constructor calls animationchange. Type 0 installs a
 * transformer in which the incoming page stays still while the current one slides away over it,
 * type 1 installs a transformer that changes nothing, and types 2 and 3 install none. In
 * onTouchEvent, short taps are sorted by horizontal third into next page, previous page, or
 * ShowNovelActivity.pagerfanhui, so the context has to be a ShowNovelActivity. Type 3 also turns
 * pages without animation, takes over moves larger than 20 pixels, and intercepts every event from
 * child views.
 */
package com.dr.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dr.activity.ShowNovelActivity;
import com.dr.utils.SPrefUtils;

import java.lang.reflect.Field;

public class NovelViewPager extends ViewPager {
    private int startX;// 手指落点x坐标
    private int startY;// 手指落点y坐标
    private int stopX;// 停止点x坐标
    private int stopY;// 停止点y坐标

    private int deltaX, deltaY;
    private int width;
    private int pagingtype;

    public NovelViewPager(Context context) {
        // This constructor skips animationchange, so pagingtype stays 0 and no page transformer is
        // installed.
        super(context);
    }

    public NovelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationchange();
    }

    public void animationchange() {
        // 翻页方式
        pagingtype = (Integer) SPrefUtils.get(getContext(), "pagingtype", 0);
        if (pagingtype == 0) {
            setReadEffect();
        } else if (pagingtype == 1) {
            // The transformer leaves each page unchanged, but passing true still switches the
            // pager to reverse drawing order.
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                }
            });
        } else if (pagingtype == 2) {

        } else if (pagingtype == 3) {

        }
    }

    //设置时间以及动画模式
    private void setScrollerDuration() {
        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller with a decelerating
        // curve and passes 200 to setmDuration; any reflection failure is logged and the default
        // scroller is kept.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),
                    new DecelerateInterpolator());
            mScroller.set(this, scroller);
            scroller.setmDuration(200);
        } catch (Exception e) {
            Log.e("@", "", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Type 3 takes every event away from the child pages so that this class's onTouchEvent
        // handles them; the other types never intercept.
        if (pagingtype == 3) {
            return true;// 是否拦截事件
        }
        return false;
    }

    public void setReadEffect() {

        setPageTransformer(true, new PageTransformer() {
            // 转换页面动画
            private static final float MIN_SCALE = 0.75f;

            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();
                if (position < -1) { // [-Infinity,-1)
                    // 此页面在屏幕外。
                    view.setAlpha(0);
                } else if (position <= 0) { // [-1, 0]
                    // 使用默认滑入滑出
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else if (position <= 1) { // (0, 1]
                    // 使用默认滑入滑出
                    view.setAlpha(1);
                    // The pager has already shifted this page right by position times its width,
                    // so this cancels that shift: with a width of 1080 and a position of 0.3 the
                    // translation is -324, which keeps the incoming page still beneath the
                    // outgoing one.
                    view.setTranslationX(pageWidth * -position);
                } else { // (1,+Infinity]
                    // 此页面在屏幕外。
                    view.setAlpha(0);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获得起点坐标
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获得移动过程中坐标
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                int delmoveX = moveX - startX;// 水平滑动距离
                int delmoveY = moveY - startY;
                // 判定滑动的幅度
                if (Math.abs(delmoveX) > 20 || Math.abs(delmoveY) > 20) {
                    // For type 3 the move is consumed without calling super, so the pager never
                    // starts a drag.
                    if (pagingtype == 3) { // 如果是仿真的话进行拦截，自己处理滑动事件
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 获得停止坐标
                stopX = (int) ev.getRawX();
                stopY = (int) ev.getRawY();

                deltaX = stopX - startX;// 水平滑动距离
                deltaY = stopY - startY;// 垂直滑动距离
                // startX is a raw screen coordinate compared with this view's own width. With a
                // width of 1080, a tap moving less than 40 pixels counts as right above 720 and
                // left below 360; a startX of exactly 360 or 720 matches no tap branch.
                width = getWidth();
                int thridwidthright = width * 2 / 3;

                Log.e("startX", startX + " " + thridwidthright);
                //是否是点击
                if (Math.abs(deltaX) < 40 && Math.abs(deltaY) < 40 && startX > width * 2 / 3) {
                    int currentItem = getCurrentItem();
                    if (pagingtype == 3) {
                        // Type 3 jumps to the page without animation; other types scroll to it.
                        setCurrentItem(currentItem + 1, false);// 滑向下一个
                    } else {
                        setCurrentItem(currentItem + 1, true);// 滑向下一个
                    }
                    // Only the right-third tap returns here and skips super; the middle and left
                    // branches still fall through to super.onTouchEvent.
                    return true;
                }else if (Math.abs(deltaX) < 40 && Math.abs(deltaY) < 40 && startX < width * 2 / 3 && startX > width * 1 / 3) {
                    ((ShowNovelActivity) getContext()).pagerfanhui();
                } else if (Math.abs(deltaX) < 40 && Math.abs(deltaY) < 40 && startX < width * 1 / 3) {
                    int currentItem = getCurrentItem();
                    if (pagingtype == 3) {
                        setCurrentItem(currentItem - 1, false);// 滑动上一个
                    } else {
                        setCurrentItem(currentItem - 1, true);// 滑动上一个
                    }
                } else {
                    // A real swipe while ll_shezhi is shown also calls pagerfanhui before the
                    // pager handles the event normally.
                    if (((ShowNovelActivity) getContext()).ll_shezhi.isShown()) {
                        ((ShowNovelActivity) getContext()).pagerfanhui();
                        return super.onTouchEvent(ev);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

}
