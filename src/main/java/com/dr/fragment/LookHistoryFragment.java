/*
 * Shows the browsing history in a swipeable list where a row can be deleted by swiping, all rows
 * can be cleared at once, and a tap opens the page. initData loads every HistoryMemorySQLiteDao
 * row into historyMemoryBeen, reverses it, hands it to HistroyDeleteAdapter and installs a
 * right-side delete menu. Swipe and tap positions are used directly as indexes into
 * historyMemoryBeen, so the list and the adapter must keep the same order. inttishi keeps the
 * empty hint and the clear button in opposite visibility states.
 */
package com.dr.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dr.R;
import com.dr.adapter.HistroyDeleteAdapter;
import com.dr.bean.HistoryMemoryBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.event.Toweb;
import android.support.v7.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LookHistoryFragment extends Fragment implements HistroyDeleteAdapter.OnItemClickListener{
    @Bind(R.id.iv_back_download)
    ImageView ivBackDownload;
    @Bind(R.id.recycleview_history)
    SwipeMenuRecyclerView recycleviewhistory;
    @Bind(R.id.activity_down_load)
    LinearLayout activityDownLoad;
    private HistoryMemorySQLiteDao historyMemorySQLiteDao;
    private List<HistoryMemoryBean> historyMemoryBeen;
    private HistroyDeleteAdapter recyclerViewAdapter;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_histroy, container, false);
        // Views are bound here so that initData, run from onViewCreated, finds tvTishi, tvClear
        // and recycleviewhistory already set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        historyMemorySQLiteDao = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        historyMemoryBeen = new ArrayList<HistoryMemoryBean>();
        historyMemoryBeen.addAll(historyMemorySQLiteDao.gettopIntroducerInfo());
        // The hint is decided from the freshly loaded rows before the list is reversed; reversal
        // does not change the count.
        inttishi();
        recycleviewhistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleviewhistory.setHasFixedSize(true);
        recycleviewhistory.setSwipeMenuCreator(swipeMenuCreator);
        recycleviewhistory.setSwipeMenuItemClickListener(menuItemClickListener);
        recycleviewhistory.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerViewAdapter = new HistroyDeleteAdapter();
        // For rows A, B, C from the DAO the list shows C, B, A, and position 0 then refers to C.
        Collections.reverse(historyMemoryBeen);
        recyclerViewAdapter.setData(historyMemoryBeen);
        // fastjson's true argument pretty-prints the list; the output only goes to the log.
        String json = JSON.toJSONString(historyMemoryBeen, true);
        Log.e("TAG", "json___________________________________" + json);
        recycleviewhistory.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(this);

    }

    /**
     * With no rows the hint shows and the clear text hides; with one or more rows it is the other
     * way round.
     */
    private void inttishi() {

        if (historyMemoryBeen.size() == 0) {
            tvTishi.setVisibility(View.VISIBLE);
            tvClear.setVisibility(View.GONE);
        }else{
            tvTishi.setVisibility(View.GONE);
            tvClear.setVisibility(View.VISIBLE);
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button's width is the item_height dimension, in pixels, and its height
            // matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closing the menu first keeps it from staying open while the row under it is removed.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {// 删除按钮被点击。
                // The name is read at adapterPosition before removal shifts the indexes; deleting
                // position 0 of [C, B, A] deletes C from the database and leaves [B, A].
                historyMemorySQLiteDao.deleteDataone(historyMemoryBeen.get(adapterPosition).getName());
                historyMemoryBeen.remove(adapterPosition);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The back icon closes the screen. The clear text deletes all history from the database and
     * the list.
     */
    @OnClick({R.id.iv_back_download, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_download:
                getActivity().finish();
                break;
            case R.id.tv_clear:
                // After the database and the list are emptied, inttishi sees a count of zero, so
                // the hint appears and the clear text hides.
                historyMemorySQLiteDao.deleteData();
                historyMemoryBeen.clear();
                recyclerViewAdapter.notifyDataSetChanged();
                inttishi();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the reversed historyMemoryBeen, which matches the row the adapter
        // showed; the URL travels in a Toweb event, and then the host activity finishes.
        EventBus.getDefault().post(new Toweb(historyMemoryBeen.get(position).getURL()));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind nulls the bound view fields through LookHistoryFragment$$ViewBinder.
        ButterKnife.unbind(this);
    }
}
