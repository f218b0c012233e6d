/*
 * Binds a list of HistoryMemoryBean entries into swipe-menu rows. SwipeMenuAdapter calls
 * onCreateContentView for each row's content view and onCompatCreateViewHolder to wrap it, and
 * onBindViewHolder then fills the holder. Each bind passes the current listener to the holder and
 * stores the position in the row view's tag, which the holder's click handler reads back to report
 * which row was tapped. setData has to run before the list is shown, since getItemCount and
 * binding read the list directly.
 */
package com.dr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.HistoryMemoryBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class HistroyDeleteAdapter extends SwipeMenuAdapter<HistroyDeleteAdapter.DefaultViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int adapterPosition);
    }

    /**
     * Held by reference; setData does not notify the adapter, so a new list appears only once the
     * view refreshes.
     */
    private List<HistoryMemoryBean> items;

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(items.get(position));
        holder.setOnItemClickListener(mOnItemClickListener);
        // This tag is the position the click handler reports, so it reflects the row's most recent
        // bind.
        holder.itemView.setTag(position);
    }

    public void setData(List<HistoryMemoryBean> items) {
        this.items = items;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public HistroyDeleteAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
        return this;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
        return v;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        return new DefaultViewHolder(realContentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it reaches no adapter state; the listener is pushed into it on every bind.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        private HistoryMemoryBean historyMemoryBean;
        public TextView itemTvHistroyName;
        public TextView itemTvHistroyUrl;
        public ImageView apk_icon;
        public TextView is_install;
        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);
            apk_icon = (ImageView) itemView.findViewById(R.id.apk_icon);
            is_install =  (TextView) itemView.findViewById(R.id.is_install);
        }
       public void  setOnItemClickListener(OnItemClickListener onItemClickListener){
           mOnItemClickListener=onItemClickListener;
       }

        /**
         * A null bean leaves the views showing whatever they held before.
         */
        public void setData(HistoryMemoryBean historyMemoryBean) {
            if (historyMemoryBean!=null) {
                this.historyMemoryBean = historyMemoryBean;
                itemTvHistroyName.setText(historyMemoryBean.getName());
                itemTvHistroyUrl.setText(historyMemoryBean.getURL());
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The handler is registered on itemView, so v is the view whose Integer tag
                // onBindViewHolder set; the cast unboxes it.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

    }
}
