package com.dr.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.dr.DemoApplication;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.SearchActivity;
import com.dr.TestFragment;
import com.dr.activity.AddIntroducerActivity;
import com.dr.adapter.RecycleGridviewAdapter;
import com.dr.adapter.TestFragmentAdapter;
import com.dr.bean.TabsBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.bean.WeatherBean;
import com.dr.behavior.uc.UcNewsHeaderPagerBehavior;
import com.dr.datacenter.DataCenter;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;
import com.dr.event.Toweb;
import com.dr.services.LocationService;
import com.dr.utils.GlobalUtils;
import com.dr.utils.HttpClient;
import com.dr.utils.PMUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ToolLog;
import com.dr.view.DeleteIntroducePopupWindow;
import com.dr.view.Mycjj;
import com.squareup.okhttp.Request;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class IntroduceFragment extends Fragment implements DeleteIntroducePopupWindow.OnTextClickLisner, UcNewsHeaderPagerBehavior.OnPagerStateListener, TabLayout.OnTabSelectedListener, Mycjj.OnFlingListner {
    private RecyclerView recyclerView;
    private List<TopIntroducerBean> topIntroducericons;
    private List<ImageView> pointViews = new ArrayList<ImageView>();
    private List<List<TopIntroducerBean>> datadata;
    private RecycleGridviewAdapter recycleGridviewAdapter;
    private RecycleGridviewAdapter recycleGridviewAdapterlast;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    private int pager;
    private LocationService locationService;
    private DeleteIntroducePopupWindow deleteIntroducePopupWindow;
    private String name;
    @Bind(R.id.iv_icon_weather)
    ImageView iv_icon_weather;
    @Bind(R.id.tv_temperature)
    TextView tv_temperature;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.activity_ll_title)
    TextView activityLlTitle;
    @Bind(R.id.iv_ervima)
    ImageView ivErvima;
    @Bind(R.id.ll_title_introduce)
    LinearLayout llTitleIntroduce;
    @Bind(R.id.vp_top_introdutor)
    ViewPager vpTopIntrodutor;
    @Bind(R.id.ll_yuandian)
    LinearLayout ll_yuandian;
    @Bind(R.id.id_uc_news_header_pager)
    RelativeLayout idUcNewsHeaderPager;
    @Bind(R.id.news_title_tv)
    TextView newsTitleTv;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.id_uc_news_tab)
    TabLayout idUcNewsTab;
    @Bind(R.id.id_uc_news_content)
    ViewPager idUcNewsContent;
    @Bind(R.id.rl_fragment)
    Mycjj rlFragment;
    @Bind(R.id.tv_top_hui)
    TextView tvTopHui;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    private TextView activity_ll_title;
    private WeakReference<Activity> weakReference;
    public UcNewsHeaderPagerBehavior mPagerBehavior;
    public ViewPager mNewsPager;
    public List<TestFragment> mFragments;
    private TabLayout mTableLayout;
    private TestFragmentAdapter testFragmentAdapter;
    public static IntroduceFragment getInstace() {

        return new IntroduceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pager = getArguments().getInt("pager");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_introduce, container, false);

        ButterKnife.bind(this, view);
        weakReference = new WeakReference<Activity>(getActivity());

        initView();
        return view;
    }

    private void initWeather() {

        HttpClient httpClient = new HttpClient();
        String district = (String) SPrefUtils.get(IntroducerActivity.instance, "district", "");

        httpClient.get("http://portal.example/index.php?g=api&m=weather&a=get_weather&token=YOUR_API_TOKEN&name=" + SPrefUtils.get(IntroducerActivity.instance, "city", "北京市") + district)
                .execute(new HttpClient.ICall() {
                    @Override
                    public void onComplete(String content) throws JSONException {
                        try {

                            final WeatherBean weatherBean = JSON.parseObject(content, WeatherBean.class);
                            if (weatherBean.getStatus().equals("success")) {
                                getActivity().runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        dealWithWeather(weatherBean);
                                    }

                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorInfo) {
                        ToolLog.e("contenterrorInfo", errorInfo);
                    }


                });


    }

    private void dealWithWeather(WeatherBean weatherBean) {
        List<WeatherBean.ResultsBean> results = weatherBean.getResults();
        if (results != null) {
            List<WeatherBean.ResultsBean.WeatherDataBean> weather_data = results.get(0).getWeather_data();
            WeatherBean.ResultsBean.WeatherDataBean weatherDataBean = weather_data.get(0);
            String weather = weatherDataBean.getWeather();
            String[] split = weatherDataBean.getDate().split("：");
            try {

                iv_icon_weather.setImageResource(GlobalUtils.getWeatherIcon(weather));
                SpannableStringBuilder spannableStringBuilder = PMUtils.pollutionLevel(results.get(0).getPm25());

                tv_level.setText(weather + " " + spannableStringBuilder);
                String address = SPrefUtils.get(getActivity(), "city", "北京市") + " " + SPrefUtils.get(getActivity(), "district", "");

                city.setText(address);
                tv_temperature.setText(split[1].substring(0, split[1].length() - 2));
            } catch (Exception e) {

            }


        }


    }

    protected void initView() {

        vpTopIntrodutor.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointViews.get(position).setEnabled(false);
                pointViews.get(lastPosition).setEnabled(true);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mPagerBehavior = (UcNewsHeaderPagerBehavior) ((CoordinatorLayout.LayoutParams) rlFragment.findViewById(R.id.id_uc_news_header_pager).getLayoutParams()).getBehavior();
        mPagerBehavior.setPagerStateListener(this);
        mNewsPager = (ViewPager) rlFragment.findViewById(R.id.id_uc_news_content);
        mTableLayout = (TabLayout) rlFragment.findViewById(R.id.id_uc_news_tab);
        activity_ll_title = (TextView) rlFragment.findViewById(R.id.activity_ll_title);
        activity_ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mPagerBehavior.isClosed()) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }

            }
        });

        mFragments = new ArrayList<>();
        List<TabsBean> tabs = DataCenter.newsModel.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            mFragments.add(TestFragment.newInstance(String.valueOf(pager * i), true));
            mFragments.get(i).setI(i);
            mTableLayout.addTab(mTableLayout.newTab().setText(tabs.get(i).getName()));

        }
        mTableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTableLayout.setOnTabSelectedListener(this);
        mNewsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTableLayout));
        testFragmentAdapter = new TestFragmentAdapter(mFragments, getChildFragmentManager());
        mNewsPager.setAdapter(testFragmentAdapter);
        mNewsPager.setOffscreenPageLimit(0);
        rlFragment.setOnFlingListner(this);
    }

    private void initIntroduceicon() {

        lastPosition = 0;
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = 5;
        leftParams.rightMargin = 5;

        datadata = new ArrayList<List<TopIntroducerBean>>();
        datadata.clear();
        pointViews.clear();
        if (ll_yuandian != null) {
            ll_yuandian.removeAllViews();
        }
        // split the icons into pages of ten, one indicator dot per page
        for (int j = 0; j < (topIntroducericons.size() % 10 == 0 ? topIntroducericons.size() / 10 : (topIntroducericons.size() / 10 + 1)); j++) {
            List listlist = new ArrayList<TopIntroducerBean>();
            if (j == topIntroducericons.size() / 10) {

                listlist.addAll(topIntroducericons.subList(j * 10, j * 10 + topIntroducericons.size() % 10));
            } else {
                listlist.addAll(topIntroducericons.subList(j * 10, (j + 1) * 10));
            }
            ImageView imageView = new ImageView(IntroducerActivity.instance);

            imageView.setBackgroundResource(R.drawable.point_selector);
            pointViews.add(imageView);
            if (ll_yuandian != null) {
                ll_yuandian.addView(imageView, leftParams);
            }
            datadata.add(listlist);

        }
        if (pointViews.size() > 0) {
            pointViews.get(0).setEnabled(false);

        }

        if (datadata.size() > 1) {
            if (ll_yuandian != null) {
                ll_yuandian.setVisibility(View.VISIBLE);
            }

        } else {
            if (ll_yuandian != null) {
                ll_yuandian.setVisibility(View.INVISIBLE);

            }
        }
        if (vpTopIntrodutor != null) {
            vpTopIntrodutor.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return datadata.size();
                }

                @Override
                public Object instantiateItem(final ViewGroup container, final int position) {

                    recyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.recycleview, null);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
                    if (position == datadata.size() - 1) {
                        recycleGridviewAdapter = new RecycleGridviewAdapter(getActivity(), datadata.get(position), true);
                        recyclerView.setAdapter(recycleGridviewAdapter);

                        recycleGridviewAdapter.setOnItemClickLitener(new RecycleGridviewAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int itemPosition) {
                                //跳转

                                if (itemPosition == datadata.get(position).size() - 1) {
                                    Intent intent1 = new Intent(getActivity(), AddIntroducerActivity.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent1, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                                    } else {
                                        startActivity(intent1);
                                    }
                                } else {

                                    final String name = datadata.get(position).get(itemPosition).getName();
                                    checktype(name);

                                    ((IntroducerActivity) getActivity()).introfragTowebfrag(datadata.get(position).get(itemPosition).getUrl());
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int itemPosition) {
                                if (position == 0) {
                                    if (itemPosition == datadata.get(position).size() - 1) {
                                        //添加
                                        Intent intent1 = new Intent(getActivity(), AddIntroducerActivity.class);
                                        startActivity(intent1);

                                    } else if (itemPosition < 5) {
                                        Toast.makeText(getActivity(), "不可删除", Toast.LENGTH_SHORT).show();

                                    } else {
                                        //删除
                                        name = datadata.get(position).get(itemPosition).getName();


                                        if (deleteIntroducePopupWindow == null) {
                                            deleteIntroducePopupWindow = new DeleteIntroducePopupWindow(getActivity());
                                        }
                                        deleteIntroducePopupWindow.showPopupWindow(rlFragment);
                                        deleteIntroducePopupWindow.setOnButtonClickLisner(IntroduceFragment.this);

                                    }

                                } else {

                                    if (itemPosition == datadata.get(position).size() - 1) {
                                        //添加
                                        Intent intent1 = new Intent(getActivity(), AddIntroducerActivity.class);
                                        startActivity(intent1);

                                    } else {


                                        //删除
                                        name = datadata.get(position).get(itemPosition).getName();


                                        if (deleteIntroducePopupWindow == null) {
                                            deleteIntroducePopupWindow = new DeleteIntroducePopupWindow(getActivity());
                                        }
                                        deleteIntroducePopupWindow.showPopupWindow(rlFragment);
                                        deleteIntroducePopupWindow.setOnButtonClickLisner(IntroduceFragment.this);


                                    }
                                }

                            }
                        });
                    } else {
                        recycleGridviewAdapterlast = new RecycleGridviewAdapter(getActivity(), datadata.get(position), false);
                        recyclerView.setAdapter(recycleGridviewAdapterlast);
                        recycleGridviewAdapterlast.setOnItemClickLitener(new RecycleGridviewAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int itemPosition) {
                                //跳转
                                final String name = datadata.get(position).get(itemPosition).getName();
                                checktype(name);

                                ((IntroducerActivity) getActivity()).introfragTowebfrag(datadata.get(position).get(itemPosition).getUrl());
                            }

                            @Override
                            public void onItemLongClick(View view, final int itemPosition) {

                                if (position == 0) {
                                    if (itemPosition < 5) {
                                        Toast.makeText(getActivity(), "不可删除", Toast.LENGTH_SHORT).show();

                                    } else {
                                        //删除
                                        name = datadata.get(position).get(itemPosition).getName();


                                        if (deleteIntroducePopupWindow == null) {
                                            deleteIntroducePopupWindow = new DeleteIntroducePopupWindow(getActivity());
                                        }
                                        deleteIntroducePopupWindow.showPopupWindow(rlFragment);
                                        deleteIntroducePopupWindow.setOnButtonClickLisner(IntroduceFragment.this);

                                    }

                                } else {

                                    //删除
                                    name = datadata.get(position).get(itemPosition).getName();


                                    if (deleteIntroducePopupWindow == null) {
                                        deleteIntroducePopupWindow = new DeleteIntroducePopupWindow(getActivity());
                                    }
                                    deleteIntroducePopupWindow.showPopupWindow(rlFragment);
                                    deleteIntroducePopupWindow.setOnButtonClickLisner(IntroduceFragment.this);

                                }


                            }
                        });

                    }


                    container.addView(recyclerView);
                    return recyclerView;

                }


                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
        }

    }


    @Override
    public void onStart() {
        super.onStart();


        initIcondata();
        Glide.with(this).load("http://media.example/uploads/index_pic/index_pic.png").asBitmap().into(ivBg);


        // the service an earlier start left running is stopped before a new one starts
        if (locationService != null) {
            locationService.stop();
        }
        locationService = new LocationService(new WeakReference<>(getActivity()));
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        locationService.start();


    }

    private void initIcondata() {
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<>(getActivity().getApplication())));


        try {
            DataCenter.introduceModel.getDataNovelTop(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:

                            topIntroducericons = new ArrayList<TopIntroducerBean>();
                            List<TopIntroducerBean> datas = (List<TopIntroducerBean>) msg.obj;


                            topIntroducericons.clear();
                            topIntroducericons.addAll(datas);
                            initIntroduceicon();
                            break;

                        default:
                            break;
                    }
                }
            }, getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationService != null)
            locationService.stop();

        ButterKnife.unbind(this);
    }

    private int lastPosition = 0;
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //网络定位结果
                    Log.e("location", bdLocation.getAddrStr());
                    Log.e("getCity", bdLocation.getDistrict());
                    Log.e("TAG", "location.getCity():" + bdLocation.getCity() + "getCityCode" + bdLocation.getCityCode()
                            + "location.getStreet()" + bdLocation.getStreet() + "location.getFloor():" + bdLocation.getFloor() + " location.getDistrict():" +
                            bdLocation.getDistrict() + "location.getBuildingID()" + bdLocation.getBuildingID() + "getStreetNumber():" + bdLocation.getStreetNumber() + "getProvince:" + bdLocation.getProvince());

                    postlocation(bdLocation);

                    DataCenter.localModel.saveLocalMess(bdLocation, weakReference);
                    initWeather();


                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    Toast.makeText(getActivity(), "服务端网络定位失败", Toast.LENGTH_SHORT).show();

                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    Toast.makeText(getActivity(), "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();

                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    Toast.makeText(getActivity(), "无法获取有效定位依据导致定位失败", Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == IntroducerActivity.REQUEST_CODE) {
            if (data == null) return;

            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");


                EventBus.getDefault().post(new Toweb(result));
                Log.e("TAG", "result____——————" + result);

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }


    private void postlocation(BDLocation bdLocation) {
        String locationurl = "http://portal.example/index.php?g=api&m=site&a=add_zone&token=YOUR_API_TOKEN";

        OkHttpUtils
                .post()
                .url(locationurl)
                .addParams("state", bdLocation.getCountry())
                .addParams("province", bdLocation.getProvince())
                .addParams("city", bdLocation.getCity())
                .addParams("area", bdLocation.getDistrict())
                .addParams("street", bdLocation.getStreet())
                .addParams("znum", bdLocation.getCityCode())
                .addParams("address", String.valueOf(bdLocation.getAddrStr()))
                .addParams("devtype", String.valueOf(1))
                .addParams("dev_id", GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID())
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onpost" + request + "  " + e);

                    }

                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onpost" + response);

                    }
                });
    }


    @OnClick(R.id.iv_ervima)
    public void onClick() {
        //跳转扫描
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, IntroducerActivity.REQUEST_CODE);

    }

    @Override
    public void onTextClick() {

        topIntroducerSQLiteDao.deleteDataone(name);
        initIcondata();
        deleteIntroducePopupWindow.dismiss();

    }

    @Override
    public void onPagerClosed() {
        ((IntroducerActivity) getActivity()).leftbt.setImageResource(R.mipmap._0014_icon_qieye_l);
        tvTopHui.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPagerOpened() {
        ((IntroducerActivity) getActivity()).leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);

        tvTopHui.setVisibility(View.GONE);
    }


    private void checktype(String name) {
        int type;

        if (name.equals("游戏")) {
            type = 6;
        } else if (name.equals("小说")) {
            type = 1;
            if (!(Boolean) SPrefUtils.get(getActivity(), "firstnovel", false)) {
                SPrefUtils.put(getActivity(), "firstnovel", true);
                countfirst();

            }

        } else if (name.equals("段子")) {
            type = 3;
        } else if (name.equals("女郎")) {
            type = 4;
        } else if (name.equals("排行")) {
            type = 5;
        }
        else if (name.equals("头条")) {
            type = 7;
        } else if (name.equals("新浪")) {
            type = 8;
        } else if (name.equals("bilibili")) {
            type = 9;
        } else if (name.equals("有妖气")) {
            type = 10;
        } else if (name.equals("AcFun")) {
            type = 11;
        } else if (name.equals("土豆")) {
            type = 12;
        } else if (name.equals("优酷")) {
            type = 13;
        } else if (name.equals("天涯")) {
            type = 14;
        } else if (name.equals("热点新闻")) {
            type = 15;
        } else if (name.equals("淘宝")) {
            type = 16;
        }

        else if (name.equals("天猫")) {
            type = 17;
        }
        else if (name.equals("唯品会")) {
            type = 18;
        }
        else if (name.equals("赶集")) {
            type = 19;
        }
        else if (name.equals("58")) {
            type = 20;
        }
        else if (name.equals("网易")) {
            type = 21;
        }
        else if (name.equals("房天下")) {
            type = 22;
        }
        else if (name.equals("么直播")) {
            type = 23;
        }
        else if (name.equals("携程")) {
            type = 24;
        }
       else if (name.equals("百度")) {
            type= 25;
        }


        else type = 1000;

        ((IntroducerActivity) getActivity()).count(type, name);

    }

    private void countfirst() {

        String urlmaidian = "http://media.example/user/stats/firstdevact?dev_id=" + GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID() + "&devtype=1&type=1";


        OkHttpUtils
                .get()
                .url(urlmaidian)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("countfirst", "onError" + request + " " + e);

                    }

                    @Override
                    public void onResponse(String response) {

                        Log.e("countfirst", "countfirst" + response);
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != 0)
            if (!mPagerBehavior.isClosed() && mPagerBehavior != null) mPagerBehavior.closePager();
        mFragments.get(tab.getPosition()).setI(tab.getPosition());
        mNewsPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        testFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFling() {
        if (mPagerBehavior != null && !mPagerBehavior.isClosed()) mPagerBehavior.closePager();
    }


    public void close() {
        if (mPagerBehavior != null && mPagerBehavior.isClosed()) {
            mPagerBehavior.openPager();
            if (mFragments.get(0).mRecyclerView != null) {
                mFragments.get(0).mRecyclerView.scrollToPosition(0);
            }

        }

    }


}
