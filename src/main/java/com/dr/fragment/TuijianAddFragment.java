/*
 * Requests a site list from a fixed endpoint, reads the array at data.list in the JSON response
 * and shows it as TopIntroducerBean items through AddTuijianwebAdapter. A network error or any
 * exception while parsing calls errornet, which swaps the list for a tappable hint asking the user
 * to retry. Tapping the hint shows the list again and repeats the request through initData. The
 * views are bound by ButterKnife and unbound in onDestroyView.
 */
package com.dr.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dr.R;
import com.dr.adapter.AddTuijianwebAdapter;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.TopIntroducerSQLiteDao;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class TuijianAddFragment extends BaseFragment  {
    @Bind(R.id.recycleview_tuijian_add)
    RecyclerView recycleviewTuijianAdd;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    private List<TopIntroducerBean> dataBeen;
    private List<TopIntroducerBean> topIntroducerBeen;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;


    @Override
    protected View initView() {
        // Inflate the layout for this fragment
        View view = View.inflate(mContext,R.layout.fragment_add_tuijian,null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        getDataFromNet();
    }

    private void getDataFromNet() {
        String url = "http://admin.browser.example/index.php?g=api&m=site&a=get_site_info&token=YOUR_API_TOKEN&devtype=1";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG","获取数据失败");
                        errornet();

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG","获取数据成功"+response);
                        // A null body is neither parsed nor reported, so the screen stays as it
                        // was.
                        if (response != null) {
                            //请求成功,解析数据
                            try {
                                // A parse error, such as a missing key, is logged and shown as a
                                // failed request.
                                processData(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                errornet();
                            }

                        }

                    }

                });
    }
    private void errornet(){
        // Only acts while the list exists and is on screen. After onDestroyView the fields are
        // null, so a late error does nothing, and a second error while the hint is already up
        // changes nothing.
        if(recycleviewTuijianAdd!=null&&recycleviewTuijianAdd.isShown()){
            recycleviewTuijianAdd.setVisibility(View.GONE);
            tvTishi.setVisibility(View.VISIBLE);
            tvTishi.setText("请求失败，点击屏幕刷新");
        }
    }
    private void processData(String sJson) throws Exception{
        // Expects a body shaped like {"data":{"list":[...]}} and unwraps it one level at a time.
        String imageArr = JSON.parseObject(sJson).getString("data");
        String list = JSON.parseObject(imageArr).getString("list");
        dataBeen = JSON.parseArray(list, TopIntroducerBean.class);
        Log.e("TAG","dataBeen.size()__"+String.valueOf(dataBeen.size()));

        // Each successful response sets a fresh layout manager and a new adapter, so a retry
        // replaces the old list rather than adding to it.
        recycleviewTuijianAdd.setLayoutManager(new LinearLayoutManager(getActivity()));

        Log.e("TAG","dataBeen.size()__"+dataBeen.size());
        AddTuijianwebAdapter recyclerViewAdapter = new AddTuijianwebAdapter(dataBeen,getActivity());
        recycleviewTuijianAdd.setAdapter(recyclerViewAdapter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields back to null, which is why errornet checks for null
        // first.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tv_tishi)
    public void onClick() {
        // The list is made visible before the new request, so if it fails again errornet's isShown
        // check passes and the hint comes back.
        tvTishi.setVisibility(View.GONE);
        recycleviewTuijianAdd.setVisibility(View.VISIBLE);
        //重新创建请求
        initData();


    }
}
