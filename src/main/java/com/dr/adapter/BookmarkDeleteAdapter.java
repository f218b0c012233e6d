/*
 * Shows bookmark entries as name and time rows inside a swipe-menu list and reports taps by
 * position. setData must be called before the list asks for its size, because the item list starts
 * as null. Each bind gives the holder its entry, the current listener and a position tag, and the
 * holder's click handler reads that tag back.
 */
package com.dr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.ShouCangBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class BookmarkDeleteAdapter extends SwipeMenuAdapter<BookmarkDeleteAdapter.DefaultViewHolder> {

    private List<ShouCangBean> items;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // The holder gets the listener on every bind, so a listener set after rows appear reaches
        // each row the next time it is bound.
        holder.setData(items.get(position));
        holder.setOnItemClickListener(mOnItemClickListener);
        // The position stored here is what onClick passes on; it stays that value until the row is
        // bound again.
        holder.itemView.setTag(position);
    }

    public void setData(List<ShouCangBean> items) {
        // Keeps the caller's list itself, so changes the caller makes show up at the next redraw;
        // nothing here triggers one.
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BookmarkDeleteAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark_recycler, parent, false);
        return v;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public int getItemCount() {
        // Requires setData to have run first, since items is null until then.
        return items.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView itemTvHistroyName;
        public TextView itemTvHistroyUrl;
        private ShouCangBean shouCangBean;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The listener is the holder itself and is attached to the same itemView that
            // onBindViewHolder tags, so getTag in onClick finds that position.
            itemView.setOnClickListener(this);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * A null entry keeps the texts and stored entry from the previous bind.
         */
        public void setData(ShouCangBean shouCangBean) {
            if (shouCangBean != null) {
                this.shouCangBean = shouCangBean;
                itemTvHistroyName.setText(shouCangBean.getName());
                itemTvHistroyUrl.setText(shouCangBean.getTime());
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,(int)v.getTag());
            }
        }
    }

}
