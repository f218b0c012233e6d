/*
 * Lists nearby players' videos, each row showing a thumbnail loaded by Glide from a URL, the user
 * name, the video name and a play count, and reports row taps to an optional listener. setData
 * swaps in a new list and rebinds every row; getData hands back the list currently held.
 */
package com.dr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dr.R;
import com.dr.bean.PlayernearbyBean;

import java.util.List;

/**
 * 附近玩家视频列表
 */
public class PlayerNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<PlayernearbyBean> datas;
    private OnItemClickLitener mOnItemClickLitener;
    private List<String> mDatas;

    public PlayerNearbyAdapter(Context context, List<PlayernearbyBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds all rows.
     */
    public void setData(List<PlayernearbyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so any change made through it shows only after a notify
     * call.
     */
    public List<PlayernearbyBean> getData() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_playernearby, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Glide ties the request to the context's lifecycle and loads into the row's image view,
        // replacing any earlier request made for that view.
        Glide.with(context)
                .load(datas.get(position).getImg_url())
                .crossFade(600)
                .dontAnimate()
                .skipMemoryCache(false)
                .into(((TopViewHolder) holder).imageView);
        ((TopViewHolder) holder).item_tv_username.setText(datas.get(position).getUser_name());
        ((TopViewHolder) holder).tv_playnum.setText(datas.get(position).getClick() + "次");
        ((TopViewHolder) holder).item_tvvodeoname.setText(datas.get(position).getVideo_name());
        // The listener must be set before rows are bound; the position is read from the holder
        // when the tap happens.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView item_tv_username;
        TextView item_tvvodeoname;
        TextView tv_playnum;

        public TopViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            item_tv_username = (TextView) itemView.findViewById(R.id.item_tv_username);
            tv_playnum = (TextView) itemView.findViewById(R.id.tv_playnum);
            item_tvvodeoname = (TextView) itemView.findViewById(R.id.item_tvvodeoname);
        }
    }

    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
