/*
 * Fetches a JSON list from a fixed URL, parses it into DataBean objects with fastjson and shows
 * them in a RecyclerView through GameFragmentAdapter. The first response builds the layout
 * manager, adapter, scroll listener and item click listener, then sets isLoadmore so each later
 * response is appended instead. The scroll listener asks for more data near the bottom, using
 * isloading so only one request is pending at a time. It also pauses Glide image loading while the
 * user drags and resumes it when scrolling stops. It slides the host IntroducerActivity's title
 * bar up or down and shows or hides the back-to-top icon.
 */
package com.dr.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dr.IntroducerActivity;
import com.dr.MainActivity;
import com.dr.R;
import com.dr.adapter.GameFragmentAdapter;
import com.dr.bean.DataBean;
import com.dr.bean.TopIntroducerBean;
import android.support.v7.widget.DividerItemDecoration;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    private String url;
    public List<DataBean> dataBeen;
    public List<TopIntroducerBean> datas;
    public RecyclerView recyclerView;
    public GameFragmentAdapter gameFragmentAdapter;
    boolean isLoadmore=false;
    // true while a load-more request is pending, so scrolling does not send another
    private boolean isloading;
    private List<DataBean> moredatas;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read when the scroll state changes and reused in onScrolled, so the icon rules there see the
     * value from the last state change.
     */
    private int firstCompletelyVisibleItemPosition;
    private ImageView IntroducerActivity_iv_tofirst;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_main, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.mainfragment_recycleView);
        IntroducerActivity_iv_tofirst = (ImageView) view.findViewById(R.id.IntroducerActivity_iv_tofirst);//顶部那个向上的图标
        //点击事件
        IntroducerActivity_iv_tofirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping straight to row 6 first means the smooth scroll only animates a handful
                // of rows instead of every row between here and the top.
                recyclerView.scrollToPosition(6);//为了快速滑动
                recyclerView.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        url = " http://203.0.113.10:9999/novel/news/getNews?cid=";
        // Stays empty here; it is passed to the adapter together with dataBeen.
        datas = new ArrayList<>();
        getDataFromNet();
    }
    private void getDataFromNet() {

        // The same url is requested for the first page and for every load-more. Which list the
        // result lands in depends only on isLoadmore at the time the response arrives.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Clearing the flag on failure lets the next scroll near the bottom try again.
                isloading = false;
            }

            @Override
            public void onResponse(String response) {
                Log.e("TAG", "成功");
                isloading = false;
                // A null or empty body is dropped without touching the list, but isloading is
                // already cleared, so a later scroll can retry.
                if (response != null && !response.equals("")) {
                    //请求成功处理数据
                    processData(response);
                }

            }

        });
    }


    /**
     * isLoadmore picks where the parsed list goes. When false, the result replaces dataBeen; when
     * true, it goes to moredatas to be appended.
     */
    private void processData(String sJson) {
        if(isLoadmore){
            moredatas = JSON.parseArray(sJson, DataBean.class);
        }else {
            dataBeen = JSON.parseArray(sJson, DataBean.class);
        }
        Log.e("TAG", "加载数据" + dataBeen.size());
        //显示数据
        showdata();
    }

    private void showdata() {
        if(isLoadmore){
            // Appends at the end, so existing indices in dataBeen keep their items.
            dataBeen.addAll(dataBeen.size(), moredatas);
            // The +2 matches the position-2 used by the click handler: adapter position p shows
            // dataBeen[p-2]. Example: 20 old items plus 10 new gives size 30, so the insert starts
            // at 30-10+2 = 22 and covers 10 rows.
            gameFragmentAdapter.notifyItemRangeInserted(dataBeen.size() -moredatas.size()+2, moredatas.size());

        }else{
            // Runs only for the first response; everything built here is reused by later appends.
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            gameFragmentAdapter = new GameFragmentAdapter(getActivity(), dataBeen,datas);
            recyclerView.setAdapter(gameFragmentAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Guards against starting a second title animation while one is still running; it
                // is cleared when an animation starts and set again in onAnimationEnd.
                boolean isOver = true;//默认没有执行动画

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//recyclerView的滚动状态改变时候调用
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Glide.with(getActivity()).resumeRequests();
                            // Near the top (first fully visible row below 3) the back-to-top icon
                            // is hidden whenever scrolling stops or starts.
                            if (firstCompletelyVisibleItemPosition < 3) {
                                IntroducerActivity_iv_tofirst.setVisibility(View.GONE);
                            }

                            // 静止时恢复加载图片
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Glide.with(getActivity()).pauseRequests();
                            if (firstCompletelyVisibleItemPosition < 3) {
                                IntroducerActivity_iv_tofirst.setVisibility(View.GONE);//顶部那个向上的图标
                            }


                            // 用户拖动时暂停加载图片
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//滚动时调用
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("TAG", "xxxxxx" + dx);
                    Log.e("TAG", "yyyyyyyyyyy" + dy);

                    // Loads more once the last fully visible row is within 10 of the list size.
                    // Example: with 30 items this fires at position 20 or beyond. isloading is set
                    // before the call so further scroll events do not send duplicates.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= dataBeen.size() - 10 && !isloading) {
                        isloading = true;

                        //接近底部时加载更多
                        getDataFromNet();
                    }
                    //dy值大于5，且上次动画已执行完，手指向上滑，执行动画
                    if (dy > 5 && isOver && ((IntroducerActivity) mContext).activity_ll_title.isShown()) {
                        //隐藏标题栏
                        int height = ((IntroducerActivity) mContext).activity_ll_title.getHeight();
                        IntroducerActivity_iv_tofirst.setVisibility(View.GONE);//顶部那个向上的图标
                        // Moves the title bar from its place to -height on the y axis, so it
                        // slides up by exactly its own height.
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, -height
                        );
                        translateAnimation.setDuration(500);
                        // Keeps the bar drawn at its end position until onAnimationEnd clears the
                        // animation and sets it GONE, so it does not jump back in between.
                        translateAnimation.setFillAfter(true);//保存状态
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ((IntroducerActivity) mContext).activity_ll_title.clearAnimation();
                                ((IntroducerActivity) mContext).activity_ll_title.setVisibility(View.GONE);
                                isOver = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ((IntroducerActivity) mContext).activity_ll_title.startAnimation(translateAnimation);
                        isOver = false;
                        //dy值小于-5，且上次动画已执行完，手指向下滑，执行动画
                    } else if (dy < -5 && isOver && !((IntroducerActivity) mContext).activity_ll_title.isShown()) {
                        //滑动到最顶部三个不显示向上的图标
                        if (firstCompletelyVisibleItemPosition >= 3) {
                            IntroducerActivity_iv_tofirst.setVisibility(View.VISIBLE);//顶部那个向上的图标

                        }
                        //显示标题栏
                        int height = ((IntroducerActivity) mContext).activity_ll_title.getHeight();
                        // The reverse slide, from -height back to 0. The bar is made VISIBLE in
                        // onAnimationEnd.
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, -height,
                                Animation.ABSOLUTE, 0
                        );
                        translateAnimation.setDuration(500);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ((IntroducerActivity) mContext).activity_ll_title.clearAnimation();
                                ((IntroducerActivity) mContext).activity_ll_title.setVisibility(View.VISIBLE);
                                isOver = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ((IntroducerActivity) mContext).activity_ll_title.startAnimation(translateAnimation);

                        isOver = false;
                    }
                }

            });


            gameFragmentAdapter.setOnItemClickLitener(new GameFragmentAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Toast.makeText(mContext, "点击了", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // Subtracts the same two-row offset used when inserting, so adapter
                            // position 2 opens dataBeen[0]. The item's url is passed to
                            // MainActivity as the "url" extra.
                            intent.putExtra("url",dataBeen.get(position-2).getUrl());
                            startActivity(intent);
                        }
                    }
            )
            ;
            // Set only after the first setup, so every later response takes the append branch in
            // processData and showdata.
            isLoadmore = true;


        }

    }



}
