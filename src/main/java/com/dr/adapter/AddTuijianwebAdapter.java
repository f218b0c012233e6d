/*
 * Lists recommended sites with icon, name and address, and lets a tap add a site to the stored
 * top-site records. The constructor opens the DAO and reads the already stored records once;
 * binding loads the icon through Glide and marks a row as added when its name matches one of those
 * records. Each row's click handler either shows an "already added" toast or writes the entry
 * through the DAO and marks the row on screen, without touching the in-memory record list.
 */
package com.dr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dr.R;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddTuijianwebAdapter extends RecyclerView.Adapter<AddTuijianwebAdapter.ViewHolder> implements View.OnClickListener {
    private List<TopIntroducerBean> items;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds whichever entry was bound last; it is overwritten on every bind, so only its use
     * inside onBindViewHolder is meaningful.
     */
    private TopIntroducerBean topIntroducerBean;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    private List<TopIntroducerBean> topIntroducerBeen;
    private Context context;

    public AddTuijianwebAdapter(List<TopIntroducerBean> items, Context context) {
        this.items = items;
        this.context = context;
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(context)));
        topIntroducerBeen = topIntroducerSQLiteDao.gettopIntroducerInfo();
    }

    public AddTuijianwebAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_histroy_recycler, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Turns off recycling for this holder, so the added marker and grey text set on it are
        // never carried over to a different entry, which matters because neither is reset before
        // binding.
        holder.setIsRecyclable(false);
        topIntroducerBean = items.get(position);
        Log.e("TAG", "111111topIntroducerBean.getName()" + topIntroducerBean.getName());
        holder.itemTvHistroyName.setText(topIntroducerBean.getName());
        holder.itemTvHistroyUrl.setText(topIntroducerBean.getUrl());
        // Loads the icon with a placeholder while loading, stores nothing on disk and allows the
        // memory cache, so each new process fetches icons again.
        Glide.with(context)
                .load(topIntroducerBean.getIcon())
                .placeholder(R.mipmap.jiazai_icon)
                .crossFade()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)              //不做磁盘缓存
                .skipMemoryCache(false)
                .into(holder.apk_icon);
        // A name matching any stored record shows the added marker and greys the name.
        for (int i = 0; i < topIntroducerBeen.size(); i++) {
            if (topIntroducerBean.getName().equals(topIntroducerBeen.get(i).getName())) {
                holder.tv_yitianjia.setVisibility(View.VISIBLE);
                holder.itemTvHistroyName.setTextColor(Color.parseColor("#999999"));
            }
        }
        // Replaces the adapter-level listener set in onCreateViewHolder, so taps on a bound row
        // run this handler and not the adapter's onClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only while the marker is visible and attached, which here means
                // the entry was either stored already or added by an earlier tap.
                if (holder.tv_yitianjia.isShown()) {
                    Toast.makeText(context, "已添加", Toast.LENGTH_SHORT).show();
                } else {
                    // The tag holds the position from the last bind, read at click time, so the
                    // entry written is the one this row was bound to.
                    int tag = (int) holder.itemView.getTag();
                    holder.tv_yitianjia.setVisibility(View.VISIBLE);
                    holder.itemTvHistroyName.setTextColor(Color.parseColor("#999999"));
                    // The database gains the entry but topIntroducerBeen is not refreshed; the
                    // row's state comes from the view changes just made.
                    topIntroducerSQLiteDao.addtopfortwo(items.get(tag));
                }
            }
        });
        // The tag is set after the click handler so both are in place before the row can be
        // tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTvHistroyName;
        public ImageView apk_icon;
        public TextView tv_yitianjia;
        public TextView itemTvHistroyUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);
            tv_yitianjia = (TextView) itemView.findViewById(R.id.tv_yitianjia);
            apk_icon = (ImageView) itemView.findViewById(R.id.apk_icon);
        }
    }
}
