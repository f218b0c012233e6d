/*
 * Reuses the bookmark/history screen. After super.onCreate, it puts the download pages' adapter on
 * the inherited pager and binds the inherited tab bar to it.
 */
package com.dr.activity;

import android.os.Bundle;

import com.dr.adapter.DownLoadActAdapter;

/**
 * 离线下载：与书签/历史同样的界面，两页为“正在下载”和“已下载”
 */
public class DownLoadActivity extends MarkAndHistoryAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs are bound after the adapter is set, so setupWithViewPager builds tabs for the
        // download pages.
        vpContent.setAdapter(new DownLoadActAdapter(getSupportFragmentManager()));
        tableTitle.setupWithViewPager(vpContent);
    }
}
