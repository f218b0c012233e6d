/*
 * Lists the stored browsing history rows and turns a tapped row into a new top entry. Through
 * BaseFragment's hooks, initView inflates the layout and finds the RecyclerView. initData then
 * loads every HistoryMemorySQLiteDao row into historyMemoryBeen, in the DAO's order, and shows it
 * with RecyclerViewAdapter. A tap stores the row's name and URL through TopIntroducerSQLiteDao,
 * posts an AddwebEvent and finishes the host activity.
 */
package com.dr.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dr.R;
import com.dr.adapter.RecyclerViewAdapter;
import com.dr.bean.AddwebEvent;
import com.dr.bean.HistoryMemoryBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.db.TopIntroducerSQLiteDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LishiAddFragment extends BaseFragment {
    private RecyclerViewAdapter recyclerViewAdapter;
    private HistoryMemorySQLiteDao historyMemorySQLiteDao;
    private List<HistoryMemoryBean> historyMemoryBeen;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    private RecyclerView recycleview_tuijian_add;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_add_tuijian, null);
        recycleview_tuijian_add = (RecyclerView) view.findViewById(R.id.recycleview_tuijian_add);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each DAO gets its own BaseOpenHelper over a WeakReference to the activity.
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        historyMemorySQLiteDao = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<Context>(getActivity())));
        historyMemoryBeen=new ArrayList<HistoryMemoryBean>();
        historyMemoryBeen.addAll(historyMemorySQLiteDao.gettopIntroducerInfo());
        recycleview_tuijian_add.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAdapter=new RecyclerViewAdapter(historyMemoryBeen);
        // fastjson's second argument turns on pretty printing; the JSON only goes to the log.
        String json = JSON.toJSONString(historyMemoryBeen, true);
        Log.e("TAG", "json___________________________________" + json);
        recycleview_tuijian_add.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes historyMemoryBeen directly, and that list is not reversed here,
                // so row 0 is the DAO's first row.
                TopIntroducerBean topIntroducerBean = new TopIntroducerBean();
                topIntroducerBean.setName(historyMemoryBeen.get(position).getName());
                topIntroducerBean.setUrl(historyMemoryBeen.get(position).getURL());
                topIntroducerSQLiteDao.addtopfortwo(topIntroducerBean);
                // The event carries the name, the URL and an empty third string; it is posted
                // after the database write, and finish comes last.
                EventBus.getDefault().post(new AddwebEvent(historyMemoryBeen.get(position).getName(),historyMemoryBeen.get(position).getURL(),""));
                getActivity().finish();
            }
        });
    }
}
