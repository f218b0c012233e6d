/* Stand-in: see SwipeMenuRecyclerView. Wraps each row's content in a SwipeMenuLayout. */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).creator != null) {
            SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            list.creator.onCreateMenu(left, right, viewType);
            // Only the right menu is attached; the left one the creator fills is dropped, while
            // the library also shows a left menu on a rightward swipe.
            content = new SwipeMenuLayout(list, content, right);
        }
        return onCompatCreateViewHolder(content, viewType);
    }
}
