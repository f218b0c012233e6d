/*
 * Shows one tab's news list in a pull-to-refresh RecyclerView, fetched from DataCenter.newsModel
 * with replies arriving on the handler. The fields showtype and isLoadmore act as a small state
 * machine that decides what a reply means. The first reply builds the adapter and the scroll and
 * click listeners, a pull-down reply is prepended, and a reply requested near the end of the list
 * is appended. The isloading flag keeps a load-more request from overlapping another. ButterKnife
 * binds the error text and a back-to-top button in onCreateView and clears them in onDestroyView,
 * which is why the handler checks tvError for null.
 */
package com.dr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dr.activity.NovelActivity;
import com.dr.adapter.NotTopAdapter;
import com.dr.bean.DataBean;
import com.dr.bean.NovelnameBean;
import com.dr.bean.TabsBean;
import com.dr.datacenter.DataCenter;
import com.dr.fragment.IntroduceFragment;
import com.dr.utils.CashUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment {

    @Bind(R.id.tv_error)
    TextView tvError;
    public static View rootView;
    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call with the
     * last desc parsed.
     */
    public static int j;
    public RecyclerView mRecyclerView;
    private MaterialRefreshLayout mSwipeRefreshLayout;
    public NotTopAdapter gameFragmentAdapter;
    public ViewGroup root;
    /**
     * Stays false until the first list has been displayed. After that, a success reply is read
     * into moredatas instead of replacing dataBeen.
     */
    public boolean isLoadmore = false;
    @Bind(R.id.IntroducerActivity_iv_tofirst)
    ImageView IntroducerActivityIvTofirst;
    private LinearLayoutManager linearLayoutManager;
    private String url;
    private static final String KEY = "key";
    private static final String REFRESH_SUPPORT = "refresh_support";
    /**
     * Says which kind of request the next success reply answers: FIRST_TYPE builds a fresh list,
     * SHUAXIN_TYPE prepends after a pull-down, and GENDUO_TYPE appends after a load-more.
     */
    private int showtype = FIRST_TYPE;
    private static final int FIRST_TYPE = 0;
    private static final int SHUAXIN_TYPE = 1;
    private static final int GENDUO_TYPE = 2;
    private List<DataBean> moredatas;
    private NovelnameBean novelnameBean;
    private List<NovelnameBean> videohistroys;
    /**
     * True from a load-more request until its reply arrives, whether that reply succeeds or fails.
     * While it is true, further load-more requests are blocked and a pull-down only stops the
     * spinner.
     */
    boolean isloading = false;
    public List<DataBean> dataBeen;

    /**
     * Index into DataCenter's tab list that chooses which tab's news this fragment loads. It stays
     * 0 unless setI is called before data is fetched.
     */
    int i = 0;

    /**
     * desc must be an integer string, because Integer.parseInt throws NumberFormatException
     * otherwise; for example "3" stores 3 in the static j. The refreshSupport flag is only stored
     * in the arguments.
     */
    public static TestFragment newInstance(String desc, boolean refreshSupport) {
        Bundle args = new Bundle();
        args.putString(KEY, desc);
        j = Integer.parseInt(desc);
        args.putBoolean(REFRESH_SUPPORT, refreshSupport);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TestFragment newInstance(String desc) {
        return newInstance(desc, true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
/*每个Fragment对应一个布局，并初始化布局中的View。*/
        root = (ViewGroup) inflater.inflate(R.layout.fragment_test, container, false);
        initView(root);
        Log.e("TAG", "onCreateView()");
        showtype = FIRST_TYPE;
        // Bound before initData so that a reply finds tvError and the back-to-top button already
        // set.
        ButterKnife.bind(this, root);
        initData();
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("TAG", "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Installs a default vertical layout manager here. showdata later replaces it with
     * linearLayoutManager, which is the one the scroll listener queries.
     */
    private void initView(ViewGroup root) {
        /*初始化布局中的视图。*/
        mRecyclerView = (RecyclerView) root.findViewById(R.id.test_recycler);
        mSwipeRefreshLayout = (MaterialRefreshLayout) root.findViewById(R.id.refresh_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mSwipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Before the first list is shown, a pull-down restarts the whole load; after that,
                // it asks for new items to prepend.
                if (!isLoadmore) {
                    initData();
                } else if (isloading) {
                    // a load-more reply is pending and showtype is its mode: no second request
                    mSwipeRefreshLayout.finishRefresh();
                } else {
                    showtype = SHUAXIN_TYPE;
                    getDataFromNet();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mSwipeRefreshLayout != null) {
            }
        }
    }

    /**
     * Has no effect until onCreateView has found the refresh layout.
     */
    public void setRefreshEnable(boolean refreshEnable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(refreshEnable);
        }
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;

    }

    /**
     * Resets to the first-load state, so the next success reply rebuilds the list and the adapter
     * from scratch. Runs both on creation and when the error text is tapped.
     */
    public void initData() {
        showtype = FIRST_TYPE;
        isLoadmore = false;
        Log.e("TAG", "initdata()");
        Bundle args = getArguments();
        args.getString(KEY, "default");
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Requests the news of the tab at index i. A reply with what 0 makes the error text show,
        // and a reply with what 1 carries a List<DataBean> in obj.
        List<TabsBean> tabs = DataCenter.newsModel.getTabs();
        DataCenter.newsModel.getNews(tabs.get(getI()).getID(), handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failed first load or pull-down stops the refresh spinner, while a failed
                    // load-more clears isloading so that scrolling can request again.
                    if (showtype == FIRST_TYPE || showtype == SHUAXIN_TYPE) {
                        mSwipeRefreshLayout.finishRefresh();
                    }
                    if (showtype == GENDUO_TYPE) {
                        isloading = false;
                    }
                    if (tvError != null) {
                        tvError.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }


                    break;
                case 1:
                    if (tvError != null && tvError.isShown()) {

                        tvError.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                    }
                    if (isLoadmore) {
                        //已经是高级模式了，新的到来就是底部加载更多
                        moredatas = (List<DataBean>) msg.obj;
                    } else {
                        // A first or restarted load replaces dataBeen with a new list, which
                        // showdata then hands to a new adapter.
                        dataBeen = new ArrayList<>();
                        dataBeen.addAll((List<DataBean>) msg.obj);
                        Log.e("dataBeen", "" + dataBeen.size());
                    }
                    showdata();
                    break;
            }
        }
    };

    private void showdata() {

        // After the first display, showtype and isLoadmore switch to load-more mode, so every
        // later success reply is routed through moredatas.
        if (showtype == FIRST_TYPE) {
            Log.e("TAG", "showtype == FIRST_TYPE ");

            linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            gameFragmentAdapter = new NotTopAdapter(new WeakReference<>(getActivity()), dataBeen);
            mRecyclerView.setAdapter(gameFragmentAdapter);
            mSwipeRefreshLayout.finishRefresh();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean isOver = true;
                int t = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Cached here for onScrolled, which uses it to decide when to show the
                    // back-to-top button.
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Within the first three rows, the back-to-top button is hidden when
                            // scrolling stops.
                            if (firstCompletelyVisibleItemPosition < 3) {
                                if (IntroducerActivityIvTofirst != null) {
                                    IntroducerActivityIvTofirst.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (firstCompletelyVisibleItemPosition < 3) {
                                IntroducerActivityIvTofirst.setVisibility(View.GONE);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //在RecyclerView处理上拉加载，这里只是接口请求，根据显示数据的模式
                    //有加载和刷新两种数据显示方式
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= dataBeen.size() - 7 && !isloading && showtype != SHUAXIN_TYPE) {
                        /*判断当前显示条数到达底部前7个从网络请求新的数据*/
                        showtype = GENDUO_TYPE;
                        // For example, with 20 items the request fires once the last fully visible
                        // row is 13 or more. A pending pull-down (SHUAXIN_TYPE) suppresses the
                        // request, and isloading holds back further requests until the reply
                        // arrives.
                        isLoadmore = true;
                        isloading = true;
                        t++;
                        Log.e("TAG", "ttttttt" + t);
                        getDataFromNet();
                    }
                    // A 5-pixel dead zone applies: scrolling down hides the button, and scrolling
                    // up shows it only once the first fully visible row is 4 or later.
                    if (dy > 5) {
                        IntroducerActivityIvTofirst.setVisibility(View.GONE);
                    } else if (dy < -5) {
                        if (firstCompletelyVisibleItemPosition >= 4) {
                            IntroducerActivityIvTofirst.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

            gameFragmentAdapter.setOnItemClickLitener(new NotTopAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, int itemViewType) {
                    if (itemViewType == 2) {
                        TextView nametitle = (TextView) view.findViewById(R.id.item_imagetype2_tv);
                        // Saves the tapped title under "readname" through CashUtils and greys the
                        // title view. Each of the three item view types keeps its title in a
                        // different view.
                        CashUtils.putString(getActivity(), "readname", dataBeen.get(position).getTitle());
                        nametitle.setTextColor(Color.GRAY);
                    }
                    if (itemViewType == 3) {
                        TextView nametitle = (TextView) view.findViewById(R.id.item_imagetype3_tv);
                        CashUtils.putString(getActivity(), "readname", dataBeen.get(position).getTitle());
                        nametitle.setTextColor(Color.GRAY);
                    }
                    if (itemViewType == 4) {
                        TextView nametitle = (TextView) view.findViewById(R.id.tv_gamerecycle_item);
                        CashUtils.putString(getActivity(), "readname", dataBeen.get(position).getTitle());
                        nametitle.setTextColor(Color.GRAY);
                    }
                    // The host must be an IntroducerActivity whose current fragment is an
                    // IntroduceFragment. The article opens in NovelActivity only while that
                    // fragment's pager behavior reports closed.
                    IntroduceFragment introduceFragment = ((IntroduceFragment) ((IntroducerActivity) getActivity()).currentFragment);
                    if (introduceFragment.mPagerBehavior.isClosed()) {
                        Intent intent = new Intent(getActivity(), NovelActivity.class);
                        intent.putExtra("url", dataBeen.get(position).getUrl());
                        startActivity(intent);

                    }


                }
            });



            // Switching to load-more mode here makes the next success reply land in moredatas, to
            // be appended or prepended.
            showtype = GENDUO_TYPE;
            isLoadmore = true;
        } else if (showtype == SHUAXIN_TYPE) {
            Log.e("TAG", "showtype=SHUAXIN_TYPE ");
            // New items go to the front after a pull-down. showtype then returns to GENDUO_TYPE so
            // that scrolling can trigger load-more again.
            dataBeen.addAll(0, moredatas);
            gameFragmentAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.finishRefresh();
            showtype = GENDUO_TYPE;
            isLoadmore = true;
        } else if (showtype == GENDUO_TYPE) {
            Log.e("TAG", "showtype == GENDUO_TYPE ");
            Log.e("TAG", "dataBeen.size()" + dataBeen.size());
            dataBeen.addAll(dataBeen.size(), moredatas);
            // For example, 20 items plus 10 new gives a size of 30, so rows 20 through 29 are
            // reported as inserted.
            gameFragmentAdapter.notifyItemRangeInserted(dataBeen.size() - moredatas.size(), moredatas.size());
            isloading = false;
        }

    }

    /**
     * Written on each scroll state change and read in onScrolled. It stays 0 until the first state
     * change.
     */
    private int firstCompletelyVisibleItemPosition;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvError and the back-to-top button, so later handler replies skip the
        // error views.
        ButterKnife.unbind(this);
        unbindDrawables(mRecyclerView);
    }

    @OnClick(R.id.tv_error)
    public void onClick() {
        initData();
    }

    @OnClick(R.id.IntroducerActivity_iv_tofirst)
    public void onClick1() {
        // Jumping to row 10 first keeps the smooth scroll to the top short, however far down the
        // list is.
        mRecyclerView.scrollToPosition(10);
        mRecyclerView.smoothScrollToPosition(0);
    }


    /**
     * Recursively detaches background drawables from the view tree and empties each ViewGroup.
     * AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if
                ((view instanceof ViewGroup) && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

    }

}
