/*
 * Shows the stored bookmarks from ShouCangSQLiteDao in a list, with a hint text when there are
 * none. Tapping a bookmark whose isshoucang flag is not 1 updates that record through uptop. It
 * also stores a TopIntroducerBean with the same name and URL through TopIntroducerSQLiteDao, then
 * closes the host activity. Tapping an entry already flagged 1 only shows a toast.
 */
package com.dr.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dr.R;
import com.dr.adapter.AddBookmarkRecyclerViewAdapter;
import com.dr.bean.ShouCangBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.ShouCangSQLiteDao;
import com.dr.db.TopIntroducerSQLiteDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShoucangAddFragment extends BaseFragment {


    private List<ShouCangBean> shouCangBeen;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    private ShouCangSQLiteDao shouCangSQLiteDao;
    private TextView tv_tishi;
    RecyclerView recycleview_tuijian_add;

    @Override
    protected View initView() {
        View view = View.inflate(mContext,R.layout.fragment_add_tuijian,null);


        recycleview_tuijian_add = (RecyclerView) view.findViewById(R.id.recycleview_tuijian_add);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each DAO gets its own BaseOpenHelper, built over a WeakReference to the current
        // activity.
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        shouCangSQLiteDao = new ShouCangSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        shouCangBeen = new ArrayList<>();
        // The DAO result is copied into the fragment's own list, and the adapter and the click
        // handler both read from that list.
        shouCangBeen.addAll(shouCangSQLiteDao.gettopIntroducerInfo());
        // An empty result shows the hint text; otherwise the hint is hidden and only the list is
        // seen.
        if (shouCangBeen.size()==0){
            tv_tishi.setVisibility(View.VISIBLE);
        }else{
            tv_tishi.setVisibility(View.GONE);
        }
        recycleview_tuijian_add.setLayoutManager(new LinearLayoutManager(getActivity()));
        Log.e("TAG","historyMemoryBeen.__"+shouCangBeen.size());
        AddBookmarkRecyclerViewAdapter recyclerViewAdapter = new AddBookmarkRecyclerViewAdapter(shouCangBeen,getActivity());
        recycleview_tuijian_add.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new AddBookmarkRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                //此函数说明，这个历史书签里面的内容已经添加到顶部了，
                if(shouCangBeen.get(position).getIsshoucang()==1){
                    Toast.makeText(getActivity(), "重复网址", Toast.LENGTH_SHORT).show();
                    //else切换上顶部
                }else {
                    //数据库里面把这里改过来
                    shouCangSQLiteDao.uptop(shouCangBeen.get(position),shouCangBeen.get(position).getName());
                    //同时添加到顶部网址表
                    TopIntroducerBean topIntroducerBean=new TopIntroducerBean();
                    topIntroducerBean.setName(shouCangBeen.get(position).getName());
                    topIntroducerBean.setUrl(shouCangBeen.get(position).getURL());
                    topIntroducerSQLiteDao.addtopfortwo(topIntroducerBean);
                    // Closing the host activity right after the write means this list is never
                    // refreshed to show the new flag.
                    getActivity().finish();
                }
            }

        });
    }
}
