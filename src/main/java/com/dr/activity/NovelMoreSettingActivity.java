/*
 * Shows and stores reading preferences for a novel screen, using SharedPreferences through
 * SPrefUtils. The page-turn style and typeface labels are read from stored codes, and the Wi-Fi
 * switch is written back to "wifiState". The paging and typeface rows open PagingActivity and
 * SeleteTypefaceActivity. Novelpaging and NovelTypechange events from EventBus make this screen
 * re-read the stored values. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so it refreshes only while alive.
 */
package com.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.R;
import com.dr.event.NovelTypechange;
import com.dr.event.Novelpaging;
import com.dr.event.Novelpagingtoshow;
import com.dr.utils.SPrefUtils;
import com.dr.view.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelMoreSettingActivity extends BaseActivity {

    @Bind(R.id.activity_novel_more_setting)
    LinearLayout activityNovelMoreSetting;
    @Bind(R.id.slide_switch_wife)
    SwitchButton slideSwitchWife;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_paginginfo)
    TextView tvPaginginfo;
    @Bind(R.id.tv_typeface)
    TextView tvTypeface;
    @Bind(R.id.ll_typeface)
    LinearLayout llTypeface;
    @Bind(R.id.rl_paging)
    LinearLayout rlPaging;
    private int pagingtype;
    private int typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_more_setting);
        // Views must be bound before initview and inittypeface run, because both write into the
        // bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initview();
        inittypeface();
        initaddwifilisten();

    }

    // Stores the switch position under "wifiState"
    private void initaddwifilisten() {
        slideSwitchWife.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Status 1 counts as on; any other status stores false.
                if (slideSwitchWife.getCurrentStatus() == 1) {
                    SPrefUtils.put(NovelMoreSettingActivity.this, "wifiState", true);
                } else {
                    SPrefUtils.put(NovelMoreSettingActivity.this, "wifiState", false);
                }
            }


        });
    }

    private void initview() {
        // Codes 0 to 3 each pick one label, matching the codes PagingActivity stores. A missing
        // key reads as 0, and any other code leaves the label as the layout set it.
        pagingtype = (int) SPrefUtils.get(this, "pagingtype", 0);
        if (pagingtype == 0) {
            tvPaginginfo.setText("层叠翻页");
        } else if (pagingtype == 1) {
            tvPaginginfo.setText("平移翻页");
        } else if (pagingtype == 2) {
            tvPaginginfo.setText("上下滚动");
        } else if (pagingtype == 3) {
            tvPaginginfo.setText("无动画");
        }


        // With no stored value the switch starts open, since the default here is true.
        Boolean wifiState = (Boolean) SPrefUtils.get(NovelMoreSettingActivity.this, "wifiState", true);
        if (wifiState) {
            slideSwitchWife.openButton();
        } else {
            slideSwitchWife.closeButton();
        }
    }

    private void inittypeface() {
        // Same scheme as paging: 0 to 3 map to four font labels, a missing key gives 0, and other
        // codes keep the layout's text.
        typeface = (int) SPrefUtils.get(this, "typeface", 0);
        if (typeface == 0) {
            tvTypeface.setText("系统字体");
        } else if (typeface == 1) {
            tvTypeface.setText("黑体");
        } else if (typeface == 2) {
            tvTypeface.setText("楷体");
        } else if (typeface == 3) {
            tvTypeface.setText("宋体");
        }
    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }


    /**
     * Reached through the binder's debouncing listeners. The back arrow only finishes, and the
     * other two rows open their selection screens on top of this one.
     */
    @OnClick({R.id.iv_back, R.id.ll_typeface,R.id.rl_paging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_paging:
                startActivity(new Intent(NovelMoreSettingActivity.this, PagingActivity.class));
                break;

            case R.id.ll_typeface:
                startActivity(new Intent(NovelMoreSettingActivity.this, SeleteTypefaceActivity.class));
                break;
            case R.id.iv_back:

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(Novelpaging event){
        // Runs on the main thread after PagingActivity stores a new code. For example, a stored 2
        // relabels the row with the third label, and then a Novelpagingtoshow event passes the
        // change on.
        initview();
        EventBus.getDefault().post(new Novelpagingtoshow("novel"));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(NovelTypechange event){
        inittypeface();
    }
}
