/*
 * Stand-in for the DeckView card stack, which no registry serves: a scrolling column of cards built
 * from the callback's data. Tapping a card reports it; swiping a card sideways dismisses it.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeckView<T> extends FrameLayout {
    public interface Callback<T> {
        ArrayList<T> getData();

        void loadViewData(WeakReference<DeckChildView<T>> dcv, T item);

        void unloadViewData(T item);

        void onViewDismissed(T item);

        void onItemClick(T item);

        void onNoViewsToDeck();
    }

    private final ScrollView scroller;
    private final LinearLayout column;
    private Callback<T> callback;

    public DeckView(Context context) {
        this(context, null);
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(column, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(Callback<T> callback) {
        this.callback = callback;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        column.removeAllViews();
        ArrayList<T> data = callback.getData();
        if (data.isEmpty()) {
            callback.onNoViewsToDeck();
        }
        for (T item : data) {
            DeckChildView<T> child = new DeckChildView<>(getContext(), this, item);
            column.addView(child);
            callback.loadViewData(new WeakReference<>(child), item);
        }
    }

    void onChildClicked(T item) {
        callback.onItemClick(item);
    }

    void onChildDismissed(DeckChildView<T> child, T item) {
        column.removeView(child);
        callback.unloadViewData(item);
        callback.onViewDismissed(item);
    }

    public void scrollToChild(int index) {
        if (index >= 0 && index < column.getChildCount()) {
            scroller.smoothScrollTo(0, column.getChildAt(index).getTop());
        }
    }
}
