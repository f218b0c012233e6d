/*
 * Shows each PagerBean as a tile with an image decoded from a file path, a title and a delete
 * control, and forwards taps on the tile or its delete control to an optional listener along with
 * the position.
 */
package com.dr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.PagerBean;

import java.util.List;

/**
 * 页面管理页面适配器
 */
public class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<PagerBean> pagersInfo;
    private OnItemClickLitener mOnItemClickLitener;


    public PagerAdapter(Context context, List<PagerBean> pagersInfo) {
        this.context = context;
        this.pagersInfo = pagersInfo;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Top1ViewHolder(LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The highlight background below is set only for the selected entry and is never cleared.
        // Holders are kept out of recycling so a highlighted view is not reused for another entry.
        holder.setIsRecyclable(false);
        // A path that cannot be decoded yields a null bitmap, which leaves the image empty.
        Bitmap bitmap = BitmapFactory.decodeFile(pagersInfo.get(position).getPictrue());
        ((Top1ViewHolder) holder).imageView.setImageBitmap(bitmap);
        ((Top1ViewHolder) holder).tv_title.setText(pagersInfo.get(position).getName());
        if (pagersInfo.get(position).getIsselete() == 1) {
            ((Top1ViewHolder) holder).tv_title.setBackgroundResource(R.drawable.titlebar_bg);
        }
        // Listeners are attached only if one was set before this bind, so setting it later affects
        // only rows bound afterwards.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects the holder's current place
                    // in the layout rather than the index at bind time.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            ((Top1ViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemeDeletClick(((Top1ViewHolder) holder).tv_delete, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pagersInfo.size();
    }


    class Top1ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_delete;
        TextView tv_title;
        public Top1ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_pageritem);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Callback for a tile tap and for a tap on the tile's delete control; both receive the layout
     * position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemeDeletClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
