/*
 * Shows the saved bookmarks in a swipeable list where a row can be deleted by swiping it or opened
 * by tapping it. initData reads every row from ShouCangSQLiteDao into shouCangBeen, reverses it,
 * hands it to BookmarkDeleteAdapter and installs a right-side delete menu. Adapter positions from
 * swipes and taps are used directly as indexes into shouCangBeen, so the list and the adapter must
 * stay in the same order. A tap posts a Toweb event with the bookmark's URL on EventBus and
 * finishes the host activity.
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

import com.dr.R;
import com.dr.adapter.BookmarkDeleteAdapter;
import com.dr.bean.ShouCangBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.ShouCangSQLiteDao;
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

public class BookMarkFragment extends Fragment implements BookmarkDeleteAdapter.OnItemClickListener{
    @Bind(R.id.iv_back_download)
    ImageView ivBackDownload;
    @Bind(R.id.recycleview_bookmark)
    SwipeMenuRecyclerView recycleviewBookmark;
    @Bind(R.id.activity_bookmark)
    LinearLayout activityBookmark;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    private ShouCangSQLiteDao shouCangSQLiteDao;
    /**
     * Working copy of the bookmark rows, in the reversed order shown on screen; swipe deletions
     * remove entries from it by position.
     */
    private List<ShouCangBean> shouCangBeen;
    private BookmarkDeleteAdapter recyclerViewAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bookmark, container, false);
        // Binding happens here so the @Bind fields are set before onViewCreated runs initData,
        // which uses tvTishi and recycleviewBookmark.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
    private void initData() {
        // The open helper is given a WeakReference to the activity rather than the activity
        // itself.
        shouCangSQLiteDao = new ShouCangSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        shouCangBeen = new ArrayList<ShouCangBean>();
        shouCangBeen.addAll(shouCangSQLiteDao.gettopIntroducerInfo());
       // The empty-list hint is decided here, from the first load, and shown again below when a
       // swipe deletion empties the list.
       if(shouCangBeen.size()==0){
           tvTishi.setVisibility(View.VISIBLE);
       }else{
           tvTishi.setVisibility(View.GONE);
       }
        recycleviewBookmark.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleviewBookmark.setHasFixedSize(true);
        recycleviewBookmark.setSwipeMenuCreator(swipeMenuCreator);
        recycleviewBookmark.setSwipeMenuItemClickListener(menuItemClickListener);
        recycleviewBookmark.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        Log.e("TAG", "historyMemoryBeen.__" + shouCangBeen.size());
        recyclerViewAdapter = new BookmarkDeleteAdapter();
        // Reversing before setData flips the DAO's order for display; for rows A, B, C the list
        // shows C, B, A, and position 0 refers to C.
        Collections.reverse(shouCangBeen);
        recyclerViewAdapter.setData(shouCangBeen);
        recycleviewBookmark.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(this);
    }
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The menu width is read from the item_height dimension resource, in pixels.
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
            // The menu is closed first so it does not stay open over the row that is about to be
            // removed.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {// 删除按钮被点击。
                // The database row is deleted by the bookmark's name before the list entry is
                // removed, because the name is read at adapterPosition and that index shifts once
                // removal happens; deleting position 1 of [C, B, A] removes B and leaves [C, A].
                shouCangSQLiteDao.deleteDataone(shouCangBeen.get(adapterPosition).getName());
                shouCangBeen.remove(adapterPosition);
                recyclerViewAdapter.notifyDataSetChanged();
                if (shouCangBeen.size() == 0) {
                    tvTishi.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        EventBus.getDefault().post(new Toweb(shouCangBeen.get(position).getURL()));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
