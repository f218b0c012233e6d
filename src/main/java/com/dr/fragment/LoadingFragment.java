/*
 * Shows download progress received as DownlodeFileBean events. initView inflates the layout, binds
 * the views and hides the progress row, so only the loading text shows at first. The fragment
 * subscribes to EventBus in onViewCreated and unsubscribes in onDestroyView, the same point where
 * its views are unbound.
 */
package com.dr.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dr.R;
import com.dr.bean.DownlodeFileBean;
import com.dr.view.AnimateHorizontalProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type Loading fragment.
 */
public class LoadingFragment extends AbstractFragment {

    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.progress)
    AnimateHorizontalProgressBar progress;
    @Bind(R.id.ll_downloding)
    LinearLayout llDownloding;
    @Bind(R.id.tv_is_loding)
    TextView tvIsLoding;

    /**
     * Instantiates a new Loading fragment.
     */
    public LoadingFragment() {
    }


    /**
     * New instance loading fragment.
     *
     * @return the loading fragment
     */
    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_loading, container, false);
        ButterKnife.bind(this, inflate);
        llDownloding.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Subscribe
    public void onEventMainThread(DownlodeFileBean event) {
        // The first event swaps the loading text for the progress row; later events skip this step
        // because the row is already shown.
        if(!llDownloding.isShown()) {
            tvIsLoding.setVisibility(View.GONE);
            llDownloding.setVisibility(View.VISIBLE);
        }
        // The same percent drives both the label and the bar; for 42 the label reads 42%.
        tvProgress.setText(event.getPercent() + "%");
        progress.setProgress(event.getPercent());
        // At 100 or more the loading text returns and the progress row hides, so a later event
        // would show the row again.
        if(event.getPercent() >=100){
            tvIsLoding.setVisibility(View.VISIBLE);
            llDownloding.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
