/*
 * Chapter list for a novel. It shows each chapter name and marks one chosen chapter in red. It
 * reports clicks through an optional listener. The red chapter is fixed once, when the adapter is
 * built. Clicks report the row's current adapter position.
 */
package com.dr.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.NovelinfoBean;

import java.util.List;

/**
 * 小说目录：当前阅读的章节标红，列表倒序后仍标在同一章
 */
public class NovelCharpterAdapter extends RecyclerView.Adapter<NovelCharpterAdapter.ViewHolder> {
    /**
     * Rows are read straight from this list. Any reordering or removal must be followed by a
     * notify call on the adapter.
     */
    private final List<NovelinfoBean> data;
    /**
     * The marked chapter is held as an object reference, not an index. This keeps the red mark on
     * the same chapter even if the list is later reversed in place.
     */
    private final NovelinfoBean current;
    private OnItemClickListener onItemClickListener;

    public NovelCharpterAdapter(List<NovelinfoBean> data, int currentPosition) {
        this.data = data;
        // An out-of-range index, such as 5 for a 3-chapter list or -1, leaves nothing marked
        // instead of throwing.
        this.current = currentPosition >= 0 && currentPosition < data.size() ? data.get(currentPosition) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charpter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NovelinfoBean bean = data.get(position);
        holder.name.setText(bean.getCharpterName());
        // This is an identity comparison. A different bean with the same chapter name is not
        // marked.
        holder.name.setTextColor(bean == current ? Color.RED : Color.DKGRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after rows move. RecyclerView can give -1 if the row was
                    // just removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the clicked row view and its adapter position in the chapter list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_charpter_name);
        }
    }
}
