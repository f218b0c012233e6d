/* Stand-in for one DeckView card: a header (icon, title) over a thumbnail. See DeckView. */
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeckChildView<T> extends LinearLayout {
    private final DeckView<T> deck;
    private final T item;
    private final ImageView icon;
    private final TextView title;
    private final ImageView thumbnail;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    DeckChildView(Context context, DeckView<T> deck, T item) {
        super(context);
        this.deck = deck;
        this.item = item;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        LinearLayout header = new LinearLayout(context);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(0xffffffff);
        header.addView(icon, new LayoutParams(64, 64));
        header.addView(title);
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        addView(header);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, 400));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                DeckChildView.this.deck.onChildClicked(DeckChildView.this.item);
            }
        });
    }

    public void onDataLoaded(T key, Bitmap thumbnail, Drawable headerIcon, String headerTitle, int headerColor) {
        this.thumbnail.setImageBitmap(thumbnail);
        icon.setImageDrawable(headerIcon);
        title.setText(headerTitle);
        setBackgroundColor(headerColor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() + getTranslationX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else if (Math.abs(dx) > getWidth() / 3f) {
                    deck.onChildDismissed(this, item);
                } else {
                    setTranslationX(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                return true;
            default:
                return true;
        }
    }
}
