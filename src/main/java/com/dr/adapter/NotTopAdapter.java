/*
 * Feeds a RecyclerView one row per DataBean with no leading rows, so adapter position equals list
 * index. getItemViewType picks the layout from each bean's image count, onCreateViewHolder
 * inflates from the parent's context, and onBindViewHolder fills holders by class. For image rows
 * it reads the boolean preference "isyoutu" through CashUtils to decide whether the bean's image
 * URLs are loaded. Row clicks go to a listener that receives both the position and the view type.
 */
package com.dr.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dr.MainActivity;
import com.dr.R;
import com.dr.activity.AddIntroducerActivity;
import com.dr.bean.DataBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.utils.CashUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDatas;
    private List<DataBean> dataBeen;
    private List<TopIntroducerBean> datas;
    private Context context;
    public RecycleGridviewAdapter recycleGridviewAdapter;
    private OnItemClickLitener mOnItemClickLitener;

    private static final int ITEM_TYPE_TOP = 0;
    private static final int ITEM_TYPE_IMAGE1 = 1;
    private static final int ITEM_TYPE_IMAGE2 = 2;
    private static final int ITEM_TYPE_IMAGE3 = 3;
    private static final int ITEM_TYPE_IMAGE4 = 4;


    /**
     * The referent is read once and kept as an ordinary field; if it was already cleared, context
     * is null.
     */
    public NotTopAdapter(WeakReference<Context> weakContx, List<DataBean> dataBeen) {
        this.context = weakContx.get();
        this.dataBeen = dataBeen;
    }


    /**
     * Exactly one image gives IMAGE2, three or more give IMAGE3, and zero or two give the
     * text-only IMAGE4. Example: a bean with five images gets IMAGE3 and shows its first three.
     */
    @Override
    public int getItemViewType(int position) {

        return (dataBeen.get(position).getImgs().size() == 1 ? ITEM_TYPE_IMAGE2 : (dataBeen.get(position).getImgs().size() >= 3 ? ITEM_TYPE_IMAGE3 : ITEM_TYPE_IMAGE4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_IMAGE2) {
            // Uses the parent's context, not the stored field, so inflation does not depend on the
            // weak reference.
            holder = new Imagestyle2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_imagetype2, parent, false));
        } else if (viewType == ITEM_TYPE_IMAGE3) {
            holder = new Imagestyle3ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_image3, parent, false));
        } else {
            holder = new GameViewHolder(View.inflate(parent.getContext(), R.layout.game_recycleview_item, null));
        }
        return holder;
    }

    /**
     * Branches on the holder's class; position indexes dataBeen directly.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Imagestyle2ViewHolder) {
            ((Imagestyle2ViewHolder) holder).tvimageItem.setText(dataBeen.get(position).getTitle());
            // Read on every bind, so a changed preference takes effect as rows rebind. When it is
            // false, the bean's URLs are not read at all.
            boolean isyoutu = CashUtils.getBoolean(context, "isyoutu");
            if (!isyoutu) {
                // get() right after construction returns the same ImageView, since the holder
                // still references it.
                ImageView target = new WeakReference<>(((Imagestyle2ViewHolder) holder).imageview).get();
                Glide.with(context).load("").thumbnail(0.1f).dontAnimate().crossFade(400).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(target);
            } else {
                ImageView target = new WeakReference<>(((Imagestyle2ViewHolder) holder).imageview).get();
                // thumbnail(0.1f) first shows a copy at a tenth of the size; DiskCacheStrategy.ALL
                // keeps source and resized data on disk while the memory cache is skipped.
                Glide.with(context).load(dataBeen.get(position).getImgs().get(0).getUrl()).thumbnail(0.1f).dontAnimate().crossFade(400).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(target);
            }


        } else if (holder instanceof Imagestyle3ViewHolder) {
            ((Imagestyle3ViewHolder) holder).tvimageItem.setText(dataBeen.get(position).getTitle());
            boolean isyoutu = CashUtils.getBoolean(context, "isyoutu");
            if (!isyoutu) {
                ImageView target1 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview1).get();
                Glide.with(context).load("").thumbnail(0.1f).dontAnimate().crossFade(400).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(target1);
                ImageView target2 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview2).get();
                Glide.with(context).load("").thumbnail(0.1f).dontAnimate().crossFade(400).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(target2);
                ImageView target3 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview3).get();
                Glide.with(context).load("").thumbnail(0.1f).dontAnimate().crossFade(400).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(target3);
            } else {
                ImageView target1 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview1).get();
                // Indices 0 to 2 exist because IMAGE3 needs at least three images; any images
                // after the third are not shown.
                Glide.with(context).load(dataBeen.get(position).getImgs().get(0).getUrl()).thumbnail(0.1f).dontAnimate().crossFade(400).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(target1);
                ImageView target2 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview2).get();
                Glide.with(context).load(dataBeen.get(position).getImgs().get(1).getUrl()).thumbnail(0.1f).dontAnimate().crossFade(400).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(target2);
                ImageView target3 = new WeakReference<>(((Imagestyle3ViewHolder) holder).imageview3).get();
                Glide.with(context).load(dataBeen.get(position).getImgs().get(2).getUrl()).thumbnail(0.1f).dontAnimate().crossFade(400).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(target3);
            }

        } else {
            ((GameViewHolder) holder).tvGamerecycleItem.setText(dataBeen.get(position).getTitle());

        }
        // Attached only when a listener is already set at bind time; it reports getLayoutPosition,
        // which here is the list index, plus the view type so the caller can tell which layout was
        // tapped.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    int itemViewType = holder.getItemViewType();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, itemViewType);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // Equal to the list size, so an empty list shows no rows.
        return dataBeen.size();
    }

    class ZeroViewHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public ZeroViewHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

    class FirstViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public FirstViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.top_recycleview);
            //设置要显示的布局：可选的有格子显示、流式显示
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
            //添加Adapter
            recycleGridviewAdapter = new RecycleGridviewAdapter(context, datas, false);
            recyclerView.setAdapter(recycleGridviewAdapter);
            recycleGridviewAdapter.setOnItemClickLitener(new RecycleGridviewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == datas.size() - 1) {
                        Intent intent = new Intent(context, AddIntroducerActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("url", datas.get(position).getUrl());
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    //显示游戏列表布局
    static class GameViewHolder extends RecyclerView.ViewHolder {
        TextView tvGamerecycleItem;


        public GameViewHolder(View itemView) {
            super(itemView);
            tvGamerecycleItem = itemView.findViewById(R.id.tv_gamerecycle_item);
        }
    }

    /**
     * Title plus one image, for beans with exactly one image.
     */
    static class Imagestyle2ViewHolder extends RecyclerView.ViewHolder {
        TextView tvimageItem;
        ImageView imageview;


        public Imagestyle2ViewHolder(View itemView) {
            super(itemView);
            tvimageItem = itemView.findViewById(R.id.item_imagetype2_tv);
            imageview = itemView.findViewById(R.id.item_imagetype2_iv);
        }


    }

    /**
     * Title plus three images, for beans with three or more images.
     */
    static class Imagestyle3ViewHolder extends RecyclerView.ViewHolder {
        TextView tvimageItem;
        ImageView imageview1;
        ImageView imageview2;
        ImageView imageview3;

        public Imagestyle3ViewHolder(View itemView) {
            super(itemView);
            tvimageItem = itemView.findViewById(R.id.item_imagetype3_tv);
            imageview1 = itemView.findViewById(R.id.item_imagetype3_iv1);
            imageview2 = itemView.findViewById(R.id.item_imagetype3_iv2);
            imageview3 = itemView.findViewById(R.id.item_imagetype3_iv3);

        }
    }


    /**
     * Passes the view type along with the position, so a caller can handle each layout
     * differently.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int itemViewType);


    }

    /**
     * Needs to be set before rows are bound, since the click handler is attached only in
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
