/*
 * Adapter for a list of history entries. Each row shows the entry's name above its address. A
 * click on a row passes the row view and its position to an optional listener. The list is shown
 * as given, with no sorting or filtering.
 */
package com.dr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.HistoryMemoryBean;

import java.util.List;

/**
 * 历史记录列表（名称与网址），点击回调所在位置
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Rows come straight from this list by position. getItemCount is its size.
     */
    private final List<HistoryMemoryBean> items;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapter(List<HistoryMemoryBean> items) {
        this.items = items;
    }

    /**
     * Returns the adapter itself, so the listener can be set in the same expression that creates
     * the adapter.
     */
    public RecyclerViewAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both texts come from the entry at the bound position. A null name or address shows as
        // empty text.
        holder.itemTvHistroyName.setText(items.get(position).getName());
        holder.itemTvHistroyUrl.setText(items.get(position).getURL());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The click reports the position at click time, which can be -1 if the row was
                    // removed before the click was handled.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gets the clicked row view and its current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the two text views looked up once when the row is created, so binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemTvHistroyName;
        final TextView itemTvHistroyUrl;

        ViewHolder(View itemView) {
            super(itemView);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);
        }
    }
}
