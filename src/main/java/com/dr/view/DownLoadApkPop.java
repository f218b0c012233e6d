/*
 * Progress popup that subscribes to the default EventBus when built and turns each download event
 * into a percentage for its bar and label. It unsubscribes whenever it is dismissed, including
 * automatically at 100%.
 */
package com.dr.view;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.DownLoadApkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版本下载进度：收听 DownLoadApkEvent，取消时回调
 */
public class DownLoadApkPop extends BasePop {
    private final ProgressBar progressBar;
    private final TextView tvProgress;
    private OnCancelClickLisener lisener;

    public DownLoadApkPop(Activity activity) {
        super(activity, R.layout.pop_download_apk);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        tvProgress = (TextView) contentView.findViewById(R.id.tv_progress);
        // Registration happens once here, so after the first dismiss a reused instance receives no
        // further events.
        EventBus.getDefault().register(this);
    }

    public void setOnCancelClickLisener(OnCancelClickLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * percent 是已下载的字节数，length 是总字节数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownLoadApkEvent event) {
        // For example, 512 of 2048 bytes gives 25; a length that is not positive shows 0 instead
        // of dividing by zero.
        int progress = event.length > 0 ? (int) (event.percent * 100 / event.length) : 0;
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
        if (progress >= 100) {
            dismiss();
        }
    }

    @Override
    protected void onCancel() {
        // The listener runs before dismiss and must have been set.
        lisener.onCancelClick();
        dismiss();
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    public interface OnCancelClickLisener {
        void onCancelClick();
    }
}
