/*
 * Shows saved bookmark entries as name and time rows, newest order first, greying the name of any
 * entry that already appears among the stored top-site records. The constructor reverses the given
 * list and reads those records once from the database. Binding colours each row and tags it with
 * its position, and the shared click handler turns that tag back into a position for the
 * registered listener.
 */
package com.dr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.ShouCangBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AddBookmarkRecyclerViewAdapter extends RecyclerView.Adapter<AddBookmarkRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {
    private List<ShouCangBean> items;
    private OnItemClickListener mOnItemClickListener;
    Context context;
    /**
     * Both fields are filled once in the constructor; records added to the database later do not
     * change the greying until a new adapter is built.
     */
    private final TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    private final List<TopIntroducerBean> topIntroducerBeen;

    public AddBookmarkRecyclerViewAdapter(List<ShouCangBean> items, Context context) {
        this.items = items;
        this.context = context;
        // Reverses the caller's list in place, so the caller sees the new order too, and positions
        // passed to the listener refer to the reversed list.
        Collections.reverse(items);
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(context)));
        topIntroducerBeen = topIntroducerSQLiteDao.gettopIntroducerInfo();
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AddBookmarkRecyclerViewAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark_recycler, parent, false);
        // One listener, the adapter itself, serves every row; the row is identified later from the
        // view's tag.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddBookmarkRecyclerViewAdapter.ViewHolder holder, int position) {
        ShouCangBean shouCangBean = items.get(position);
        holder.itemTvHistroyName.setText(shouCangBean.getName());
        holder.itemTvHistroyUrl.setText(shouCangBean.getTime());
        Log.e("TAG", "shouCangBean.getTime()    " + shouCangBean.getTime());
        // The colour is reset first because holders are reused: a row greyed for one entry would
        // otherwise stay grey when it shows an entry without a match.
        holder.itemTvHistroyName.setTextColor(holder.itemView.getResources().getColor(R.color.text_dark));
        // Compares by name against every stored record; any match turns the name grey. With 20
        // bookmarks and 10 records a full pass makes up to 200 string comparisons.
        for (int i = 0; i < topIntroducerBeen.size(); i++) {
            if (shouCangBean.getName().equals(topIntroducerBeen.get(i).getName())) {
                holder.itemTvHistroyName.setTextColor(Color.parseColor("#999999"));
            }
        }
        // Stores the bound position so onClick can read it back with an int cast; a click before
        // any bind would find no tag.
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


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTvHistroyName;
        public TextView itemTvHistroyUrl;


        public ViewHolder(View itemView) {
            super(itemView);
            itemTvHistroyName = (TextView) itemView.findViewById(R.id.item_tv_histroy_name);
            itemTvHistroyUrl = (TextView) itemView.findViewById(R.id.item_tv_histroy_url);

        }
    }
}
