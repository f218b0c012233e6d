/*
 * Fragment base that keeps the host Activity from onAttach onward and hands view creation to
 * initView with the same three arguments. Subclasses must also implement the two public network
 * callbacks, which are left for the host to call.
 */
package com.dr.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 片段基类：activity 在 onAttach 时就可用，另有网络变化的回调
 */
public abstract class AbstractFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the attaching context to be an Activity; any other context type throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onNetAvailable();

    public abstract void onNetNotAvailable();
}
