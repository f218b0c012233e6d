/*
 * Confirm popup that shows the given url as its message and relabels the sure button "下载" before
 * handing confirmation to the listener.
 */
package com.dr.view;

import android.app.Activity;
import android.widget.TextView;

import com.dr.R;

/**
 * 下载确认框：显示文件名，点下载时回调
 */
public class DownloadPopupWindow extends BasePop {
    public TextView tv_filename;
    private OnDownLodeButtonClickListner listner;

    public DownloadPopupWindow(Activity activity, String url) {
        super(activity, R.layout.pop_confirm);
        tv_filename = (TextView) contentView.findViewById(R.id.tv_message);
        tv_filename.setText(url);
        ((TextView) contentView.findViewById(R.id.tv_queding)).setText("下载");
    }

    public void setOnDownLodeButtonClickListner(OnDownLodeButtonClickListner listner) {
        this.listner = listner;
    }

    @Override
    protected void onSure() {
        // There is no dismiss here, so the popup stays visible until the listener or cancel closes
        // it.
        listner.onDownLodeButtonClick();
    }

    public interface OnDownLodeButtonClickListner {
        void onDownLodeButtonClick();
    }
}
