/*
 * Shows a grid of TopIntroducerBean tiles, each with an icon and a name, and can turn the last
 * entry into an add tile. An edit flag, set through setiseditor, shows or hides a delete icon on
 * the other tiles. Taps and long presses go to one optional listener, and taps on the delete icon
 * go to a second.
 */
package com.dr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dr.R;
import com.dr.bean.TopIntroducerBean;

import java.util.List;

/**
 *
 * 页面显示Adapter
 *
 */
public class RecycleGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<TopIntroducerBean> datas;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemleteDeLitener mOnItemleteDeLitener;
    private List<String> mDatas;
    /**
     * When true, the last entry in datas is drawn as the add tile whatever its own fields hold.
     */
    private boolean islast = false;
    /**
     * Edit mode: decides whether the delete icon shows on every tile except the add tile.
     */
    private boolean iseditor = false;

    public RecycleGridviewAdapter(Context context, List<TopIntroducerBean> datas, boolean islast) {
        this.context = context;
        this.datas = datas;
        this.islast = islast;
    }

    /**
     * Rebinds all tiles so the delete icons appear or disappear at once.
     */
    public void setiseditor(boolean iseditor){
        this.iseditor = iseditor;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.e("TAG", "44444444444        " + datas.get(position).getUrl());
        // Three cases. The add tile gets a fixed icon, the text 添加 and no delete icon. An entry
        // without an icon gets a built-in image and its own name. An entry with an icon has it
        // loaded by Glide.
        if (islast && position == datas.size() - 1) {
            ((TopViewHolder) holder).imageView.setImageResource(R.drawable.x_0003_tianjia);
            ((TopViewHolder) holder).textView.setText("添加");
            ((TopViewHolder) holder).iv_delete.setVisibility(View.GONE);
        } else if (datas.get(position).getIcon() == null) {
            ((TopViewHolder) holder).imageView.setImageResource(R.drawable.ic_dr);
            ((TopViewHolder) holder).textView.setText(datas.get(position).getName());
            ((TopViewHolder) holder).iv_delete.setVisibility(iseditor ? View.VISIBLE : View.GONE);
        } else {
            // Caches both the source and the transformed image on disk, so a revisited icon loads
            // without another download.
            Glide.with(context)
                    .load(datas.get(position).getIcon())
                    .crossFade(600)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(((TopViewHolder) holder).imageView);
            ((TopViewHolder) holder).textView.setText(datas.get(position).getName());
            ((TopViewHolder) holder).iv_delete.setVisibility(iseditor ? View.VISIBLE : View.GONE);
        }
        // Click and long-press handlers are attached only if the listener exists at bind time;
        // both read the position when the gesture happens.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the normal click does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
        // Unlike the tile gestures, this handler passes the position captured when the row was
        // bound.
        if (mOnItemleteDeLitener != null) {
            ((TopViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemleteDeLitener.onItemDeleteClick(((TopViewHolder) holder).iv_delete, position);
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
        TextView textView;
        LinearLayout linearLayout;
        ImageView iv_delete;

        public TopViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_top_item);
            textView = (TextView) itemView.findViewById(R.id.tv_top_item);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_top_item);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * A single listener handles both a tap and a long press on a tile.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Receives the delete icon view and the tile's index.
     */
    public interface OnItemleteDeLitener {
        void onItemDeleteClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public void setOnItemleteDeLitener(OnItemleteDeLitener mOnItemleteDeLitener) {
        this.mOnItemleteDeLitener = mOnItemleteDeLitener;
    }


}
