/*
 * Fragment pager for the home news channels. It passes null titles, so every page title is null
 * and the tabs are labeled elsewhere.
 */
package com.dr.adapter;

import android.support.v4.app.FragmentManager;

import com.dr.TestFragment;

import java.util.List;

/**
 * 首页新闻各频道的分页适配器（标签由首页自己添加）
 */
public class TestFragmentAdapter extends AddwebtabAdapter {

    public TestFragmentAdapter(List<TestFragment> fragments, FragmentManager fm) {
        super(fm, fragments, null);
    }
}
