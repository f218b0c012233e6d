/* Stand-in: see SwipeMenuRecyclerView. A row: its content, and the menu beyond its right edge. */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup implements Closeable {
    private final View content;
    private final LinearLayout menu;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    SwipeMenuLayout(final SwipeMenuRecyclerView list, View content, SwipeMenu right) {
        super(list.getContext());
        this.content = content;
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        menu = new LinearLayout(list.getContext());
        for (int i = 0; i < right.items.size(); i++) {
            SwipeMenuItem item = right.items.get(i);
            TextView view = new TextView(list.getContext());
            view.setText(item.text);
            view.setTextColor(item.textColor);
            view.setGravity(android.view.Gravity.CENTER);
            if (item.background != 0) {
                view.setBackgroundResource(item.background);
            }
            final int menuPosition = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.itemClickListener != null) {
                        list.itemClickListener.onItemClick(SwipeMenuLayout.this,
                                list.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, -1);
                    }
                }
            });
            menu.addView(view, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(content);
        addView(menu);
    }

    private int menuWidth() {
        return menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = content.getLayoutParams();
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        int height = content.getMeasuredHeight();
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScroll = getScrollX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(event);
        }
        float dx = event.getX() - downX;
        if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop) {
            dragging = true;
        }
        if (!dragging) {
            return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
        }
        int scroll = Math.max(0, Math.min(menuWidth(), (int) (downScroll - dx)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snaps open or shut at half the menu's width, with no animation; the library settles
            // the row with a scroll animation.
            scrollTo(scroll > menuWidth() / 2 ? menuWidth() : 0, 0);
            dragging = false;
        } else {
            scrollTo(scroll, 0);
        }
        return true;
    }

    @Override
    public void smoothCloseMenu() {
        // Closes at once here; the library animates the menu closed.
        scrollTo(0, 0);
    }
}
