/*
 * Shows a tabbed screen whose pages come from MarkAndHistoryAdapter in a ViewPager, with the
 * TabLayout linked to that pager. onCreate applies the saved theme, inflates the layout and binds
 * views before wiring adapter and tabs; onDestroy unbinds them. onClick finishes on back or opens
 * IntroducerActivity on home.
 */
package com.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.adapter.MarkAndHistoryAdapter;
import com.dr.utils.SPrefUtils;

public class MarkAndHistoryAct extends BaseActivity {
    private boolean isNightMode;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;
    @Bind(R.id.table_title)
    TabLayout tableTitle;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    private MarkAndHistoryAdapter markAndHistoryAdapter;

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
     * Releases the bound view fields once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read and applied before super.onCreate so the inflated layout uses the chosen theme.
        isNightMode = (boolean) SPrefUtils.get(this, "isNightMode", false);
        if (isNightMode) {
            setTheme(R.style.nightTheme);
        } else {
            setTheme(R.style.dayTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mark_history);
        ButterKnife.bind(this);
        // The adapter uses the support fragment manager, so each page is a fragment.
        markAndHistoryAdapter = new MarkAndHistoryAdapter(getSupportFragmentManager());
        vpContent.setAdapter(markAndHistoryAdapter);
        // Tab titles come from the pager's adapter, so the adapter is attached first.
        tableTitle.setupWithViewPager(vpContent);
    }

    @OnClick({R.id.iv_back, R.id.iv_settingact_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settingact_home:
                Intent intenthome = new Intent(this, IntroducerActivity.class);
                startActivity(intenthome);
                break;
        }
    }
}
