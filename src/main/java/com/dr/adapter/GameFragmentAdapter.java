/*
 * Feeds a RecyclerView with a fixed text row at position 0, a five-column grid of
 * TopIntroducerBean entries at position 1, and one row per DataBean after that, so adapter
 * position p maps to dataBeen index p - 2. getItemViewType picks the row layout from how many
 * images a DataBean holds, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it by testing the holder's class. The nested grid gets its own RecycleGridviewAdapter,
 * whose clicks start activities directly. Clicks on the outer rows go to the listener given to
 * setOnItemClickLitener. addData appends rows and notifies only the inserted range.
 */
package com.dr.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.List;

public class GameFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDatas;
    /**
     * Rows from adapter position 2 onward; the constructor keeps the caller's list itself, so
     * addData appends to that same list.
     */
    private List<DataBean> dataBeen;
    /**
     * Entries for the nested grid at position 1; the grid's click handler treats the last entry as
     * the add tile and every other entry as a page URL.
     */
    private List<TopIntroducerBean> datas;
    private Context context;
    /**
     * Replaced each time a FirstViewHolder is constructed, so it refers to the grid built most
     * recently.
     */
    public RecycleGridviewAdapter recycleGridviewAdapter;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * TOP and IMAGE1 are tied to positions 0 and 1; the other three types are chosen from each
     * DataBean's image count.
     */
    private static final int ITEM_TYPE_TOP = 0;
    private static final int ITEM_TYPE_IMAGE1 = 1;
    private static final int ITEM_TYPE_IMAGE2 = 2;
    private static final int ITEM_TYPE_IMAGE3 = 3;
    private static final int ITEM_TYPE_IMAGE4 = 4;


    public GameFragmentAdapter(Context context, List<DataBean> dataBeen, List<TopIntroducerBean> datas) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.datas = datas;
    }


    /**
     * Example: with 10 items and 5 added, getDate() returns 15, so the range starts at 15 - 5 + 2
     * = 12 and covers positions 12 to 16, the last rows of getItemCount() = 17. Null or empty
     * input changes nothing.
     */
    public void addData(int positon, List<DataBean> bean) {
        if (bean != null && bean.size() > 0) {
            dataBeen.addAll(bean);
            // adapter positions are two ahead of dataBeen, after the header and grid rows
            notifyItemRangeInserted(getDate() - bean.size() + 2, bean.size());
        }
    }

    /**
     * Delegates to addData, so new rows always go at the end.
     */
    public void addMoreData(int positon, List<DataBean> bean) {
        addData(positon, bean);
    }

    /**
     * 得到列表中有多少条数据
     */
    public int getDate() {
        Log.e("TAG", "得到多少条数据" + dataBeen.size());
        return dataBeen.size();
    }

    /**
     * Position 0 is the header and 1 the grid; otherwise dataBeen[p - 2] with exactly one image
     * gives IMAGE2, exactly three gives IMAGE3, and any other count (0, 2, 4 or more) gives the
     * text-only IMAGE4. Example: position 5 reads dataBeen.get(3).
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_TOP : (position == 1 ? ITEM_TYPE_IMAGE1 :
                (dataBeen.get(position - 2).getImgs().size() == 1 ? ITEM_TYPE_IMAGE2 :
                        (dataBeen.get(position - 2).getImgs().size() == 3 ? ITEM_TYPE_IMAGE3 : ITEM_TYPE_IMAGE4)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_TOP) {
            holder = new ZeroViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_empty_recycleview, parent, false));
        } else if (viewType == ITEM_TYPE_IMAGE1) {
            holder = new FirstViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_recycleview, parent, false));
        } else if (viewType == ITEM_TYPE_IMAGE2) {
            holder = new Imagestyle2ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_imagetype2, parent, false));
        } else if (viewType == ITEM_TYPE_IMAGE3){
            holder = new Imagestyle3ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_image3, parent, false));
        }else {
            // Every type not matched above lands here, which covers IMAGE4.
            holder = new GameViewHolder(View.inflate(context, R.layout.game_recycleview_item, null));
        }
        return holder;
    }


    /**
     * Branches on the holder's class, not the view type; every data branch reads dataBeen at
     * position - 2. The grid holder binds nothing here because its constructor already set up the
     * nested list.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ZeroViewHolder) {
            ((ZeroViewHolder) holder).tv_empty.setText("内容由示例提供");

        } else if (holder instanceof FirstViewHolder) {

        } else if (holder instanceof Imagestyle2ViewHolder) {
            ((Imagestyle2ViewHolder) holder).tvimageItem.setText(dataBeen.get(position - 2).getTitle());
            // Both the memory cache and the disk cache are skipped, so each bind fetches the image
            // again.
            Glide.with(context).load(dataBeen.get(position - 2).getImgs().get(0).getUrl()).dontAnimate().skipMemoryCache(true).diskCacheStrategy( DiskCacheStrategy.NONE).into(((Imagestyle2ViewHolder) holder).imageview);
        } else if (holder instanceof Imagestyle3ViewHolder) {
            ((Imagestyle3ViewHolder) holder).tvimageItem.setText(dataBeen.get(position - 2).getTitle());
            // Indices 0, 1 and 2 exist because getItemViewType picks IMAGE3 only for beans with
            // exactly three images.
            Glide.with(context).load(dataBeen.get(position - 2).getImgs().get(0).getUrl()).dontAnimate().skipMemoryCache(true).diskCacheStrategy( DiskCacheStrategy.NONE).into(((Imagestyle3ViewHolder) holder).imageview1);
            Glide.with(context).load(dataBeen.get(position - 2).getImgs().get(1).getUrl()).dontAnimate().skipMemoryCache(true).diskCacheStrategy( DiskCacheStrategy.NONE).into(((Imagestyle3ViewHolder) holder).imageview2);
            Glide.with(context).load(dataBeen.get(position - 2).getImgs().get(2).getUrl()).dontAnimate().skipMemoryCache(true).diskCacheStrategy( DiskCacheStrategy.NONE).into(((Imagestyle3ViewHolder) holder).imageview3);
        } else {
            ((GameViewHolder) holder).tvGamerecycleItem.setText(dataBeen.get(position - 2).getTitle());
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The handler is attached during binding, so a listener set later reaches only rows
            // bound after that. getLayoutPosition is read at click time so the reported position
            // reflects inserts made after binding; it counts the two leading rows, so the dataBeen
            // index is pos - 2.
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
        // Adds the header and grid rows, so an empty list still shows two rows.
        return dataBeen.size() + 2;
    }

    /**
     * Header row at position 0; its text is set on every bind.
     */
    class ZeroViewHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public ZeroViewHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Not static because it reads context and datas and writes recycleGridviewAdapter on the
     * enclosing adapter.
     */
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
                    // Example: with 6 entries, position 5 opens AddIntroducerActivity, while
                    // position 2 opens MainActivity with datas.get(2).getUrl() under the "url"
                    // extra.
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
    class GameViewHolder extends RecyclerView.ViewHolder {
        TextView tvGamerecycleItem;

        public GameViewHolder(View itemView) {
            super(itemView);
            tvGamerecycleItem = itemView.findViewById(R.id.tv_gamerecycle_item);
        }
    }

    /**
     * Row with a title and one image, used for beans holding exactly one image.
     */
    class Imagestyle2ViewHolder extends RecyclerView.ViewHolder {
        TextView tvimageItem;
        ImageView imageview;

        public Imagestyle2ViewHolder(View itemView) {
            super(itemView);
            tvimageItem = itemView.findViewById(R.id.item_imagetype2_tv);
            imageview = itemView.findViewById(R.id.item_imagetype2_iv);
        }
    }

    /**
     * Row with a title and three images, used for beans holding exactly three images.
     */
    class Imagestyle3ViewHolder extends RecyclerView.ViewHolder {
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



    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Needs to be set before rows are bound, since onBindViewHolder is where the click handler is
     * attached.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
