/*
 * Fragment base whose subclasses build their view in initView and may load data in initData.
 * initData runs from onActivityCreated, so the view from initView already exists by then, and
 * mContext is set earlier in onCreate from getActivity.
 */
package com.dr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 片段基类：initView 给出界面，界面所在的 Activity 建好后执行 initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is available to initView and initData, which both run after it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract View initView();

    /**
     * Does nothing by default; override only when data must be loaded after the view is built.
     */
    protected void initData() {
    }
}
