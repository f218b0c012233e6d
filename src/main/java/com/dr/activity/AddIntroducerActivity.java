/*
 * Shows a three-page tabbed screen whose pages are the 推荐, 收藏 and 自定义 fragments, with a header
 * that follows the selected page, and handles the back and home icons. onCreate sets up an
 * optional fade transition, inflates the layout, binds views through ButterKnife and then calls
 * initData. initData builds the fragment and title lists, hands them to AddwebtabAdapter and links
 * the TabLayout to the ViewPager. The two lists are parallel, so index i of one belongs to index i
 * of the other, and the page listener relies on that. initIcondata separately loads
 * TopIntroducerBean entries through DataCenter into topIntroducericons.
 */
package com.dr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.adapter.AddwebtabAdapter;
import com.dr.adapter.RecycleGridviewAdapter;
import com.dr.bean.TopIntroducerBean;
import com.dr.datacenter.DataCenter;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;
import com.dr.fragment.ShoucangAddFragment;
import com.dr.fragment.TuijianAddFragment;
import com.dr.fragment.ZidingyiAddFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddIntroducerActivity extends BaseActivity {

    @Bind(R.id.tab_FindFragment_title)
    TabLayout tabFindFragmentTitle;
    @Bind(R.id.vp_FindFragment_pager)
    ViewPager vpFindFragmentPager;
    private List<String> list_title;// 页卡标题集合

    private FragmentPagerAdapter fAdapter;

    private List<Fragment> list_fragment;//定义要装fragment的列表
    private ZidingyiAddFragment zidingyiAddFragment;
    private TuijianAddFragment tuijianAddFragment;
    private ShoucangAddFragment shoucangAddFragment;
    private List<ImageView> pointViews = new ArrayList<>();

    /**
     * Filled asynchronously by initIcondata's handler; stays null until the first reply with code
     * 1 arrives.
     */
    private List<TopIntroducerBean> topIntroducericons;
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;
    @Bind(R.id.activity_add_introducer)
    LinearLayout activityAddIntroducer;
    @Bind(R.id.tv_header)
    TextView tvHeader;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;

    private RecycleGridviewAdapter recycleGridviewAdapter;
    private RecyclerView recyclerView;
    private int lastPosition = 0;
    private List<List<TopIntroducerBean>> datadata;
    private RecycleGridviewAdapter recycleGridviewAdapterlast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, otherwise
        // Android throws. The fade enter transition exists only on API 21 and later, so older
        // devices open the screen without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition fade = TransitionInflater.from(this).inflateTransition(android.R.transition.fade);
            getWindow().setEnterTransition(fade);
        }
        setContentView(R.layout.activity_add_introducer);
        // Runs the generated ViewBinder against the just-inflated layout; initData below
        // dereferences the bound TabLayout, ViewPager and header, so this call must come first.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void initListner() {

    }

    //    初始化布局和fragment
    protected void initData() {
        tuijianAddFragment = new TuijianAddFragment();
        shoucangAddFragment = new ShoucangAddFragment();
        zidingyiAddFragment = new ZidingyiAddFragment();
        list_fragment = new ArrayList<>();
        list_fragment.add(tuijianAddFragment);//先将fragment放入列表
        list_fragment.add(shoucangAddFragment);//先将fragment放入列表
        list_fragment.add(zidingyiAddFragment);//先将fragment放入列表
        list_title = new ArrayList<>();
        list_title.add("推荐");
        list_title.add("收藏");
        list_title.add("自定义");


        // MODE_FIXED spreads the three tabs across the strip at equal width instead of making them
        // a scrolling row.
        tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式

        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(0)));
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(1)));
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(2)));

        // The adapter receives both lists and serves pages from them, so adding a page means
        // appending to list_fragment and list_title together.
        fAdapter = new AddwebtabAdapter(getSupportFragmentManager(), list_fragment, list_title);
        //给viewpager设置适配器
        vpFindFragmentPager.setAdapter(fAdapter);
        //将tablayout与viewpager绑定在一起
        tabFindFragmentTitle.setupWithViewPager(vpFindFragmentPager);
        vpFindFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /*
            *This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
            *position :Position index of the first page currently being displayed.Page position+1 will be visible if positionOffset is nonzero.
                       位置指数的第一页当前正在显示。如果positionOffset不为零，则页面position+1是可见的。
            *positionOffset :Value from [0, 1) indicating the offset from the page at position.
                            0到1个值，表示从该页到位置的偏移量。
            *positionOffsetPixels :Value in pixels indicating the offset from position.
                                   以像素为单位的值表示从位置开始的偏移量。
            *当前页滑动时，无论是通过编程启动顺畅的滚动还是用户启动的触摸滚动，
            * */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /*
            * 当新的页面被选中时调用。
            */
            @Override
            public void onPageSelected(int position) {
                // With three fragments and three titles, position runs from 0 to 2; selecting page
                // 1, for example, sets the header to 收藏.
                tvHeader.setText(list_title.get(position));
            }

            /*
            * 当滑动状态改变时调用。
            * state有三种状态：
            * 闲置，手指拖拽页面滑动，确定了页面后滑动开始
            */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_settingact_home})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the ViewBinder routes only iv_back and
        // iv_settingact_home here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settingact_home:
                // Starts IntroducerActivity without finishing this one, so pressing back there
                // returns to this screen.
                Intent intenthome = new Intent(AddIntroducerActivity.this, IntroducerActivity.class);
                startActivity(intenthome);
                break;

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    private void initIcondata() {
        // The DAO's helper receives the application context, not the activity, wrapped in a
        // WeakReference.
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(
                new WeakReference<Context>(getApplication())));
        try {
            // The Handler is created with the no-argument constructor, so replies are handled on
            // the looper of the thread that calls initIcondata. An exception thrown while issuing
            // the request is only printed, and topIntroducericons is left unchanged.
            DataCenter.introduceModel.getDataNovelTop(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only what == 1 is handled; any other reply code is ignored and leaves the
                    // previous list in place.
                    switch (msg.what) {
                        case 1:
                            // Each successful reply builds a new list and copies msg.obj's
                            // elements into it, so later changes to the message's own list object
                            // do not show up here.
                            topIntroducericons = new ArrayList<>();
                            List<TopIntroducerBean> datas = (List<TopIntroducerBean>) msg.obj;
                            topIntroducericons.clear();
                            topIntroducericons.addAll(datas);
                            break;
                    }
                }

            }, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
