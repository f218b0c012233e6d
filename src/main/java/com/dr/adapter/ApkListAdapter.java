/*
 * Feeds a swipe-menu list of APK entries, each row showing an address, size text, icon bitmap and
 * install status. setData copies a new list into the adapter's own list and asks for a full
 * redraw. Each bind hands the entry and the current click listener to the holder, and a tap passes
 * the entry's address and install status to that listener.
 */
package com.dr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.APKBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class ApkListAdapter extends SwipeMenuAdapter<ApkListAdapter.DefaultViewHolder> {

    /**
     * Starts as an empty list owned by the adapter, so getItemCount is valid before any setData
     * call and later calls refill this same list.
     */
    private ArrayList<APKBean> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        try {
            holder.setData(items.get(position));
            holder.setOnItemClickListener(mOnItemClickListener);
        } catch (Exception e) {
            //越界时忽略
        }

    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list do
     * not affect the rows until setData is called again.
     */
    public void setData(ArrayList<APKBean> items) {
        this.notifyDataSetChanged();
        this.items.clear();
        this.items.addAll(items);
        // the old rows are gone and the new ones are all the list holds
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String address, String la);
    }

    /**
     * Only holders bound after this call get the new listener, since the listener is passed on in
     * onBindViewHolder.
     */
    public ApkListAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler, parent, false);
        return v;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView itemTvHistroyName;
        public TextView itemTvHistroyUrl;
        public ImageView apk_icon;
        public TextView is_install;
        private APKBean apkBean;
        /**
         * Set on every bind, so a holder always uses the listener that was current when it last
         * showed an entry.
         */
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);
            apk_icon = (ImageView) itemView.findViewById(R.id.apk_icon);
            is_install = (TextView) itemView.findViewById(R.id.is_install);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * A null entry leaves the previous texts, icon and stored entry in place.
         */
        public void setData(APKBean apkBean) {
            if (apkBean != null) {
                this.apkBean = apkBean;
                itemTvHistroyName.setText(apkBean.getAddress());
                itemTvHistroyUrl.setText(apkBean.getSize());
                apk_icon.setImageBitmap(apkBean.getDrawable());
                is_install.setText(apkBean.isApkInstalled());
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reads the entry stored by the last setData; the listener gets the address
                // together with the same status text shown in the row.
                mOnItemClickListener.onItemClick(apkBean.getAddress(), apkBean.isApkInstalled());
            }
        }
    }

}
