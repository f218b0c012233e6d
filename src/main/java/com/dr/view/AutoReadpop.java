/*
 * Full-width popup that shows the saved auto-read interval and routes its three button views to
 * one caller-supplied click listener.
 */
package com.dr.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.R;
import com.dr.utils.SPrefUtils;

/**
 * 自动阅读的控制面板：加速、减速、退出交给传入的监听器
 */
public class AutoReadpop extends PopupWindow {
    private final View contentView;
    private final TextView tvAutospeed;

    public AutoReadpop(Activity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_auto_read, null);
        tvAutospeed = (TextView) contentView.findViewById(R.id.tv_autospeed);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xb0000000 is black at alpha 0xb0, about 69% opaque, behind the panel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        initautospeed(activity);
    }

    /**
     * All three views share the listener, so it must tell them apart by view id.
     */
    public void setOnItemClickListner(View.OnClickListener listener) {
        contentView.findViewById(R.id.tv_autoup).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_autodown).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_exitauto).setOnClickListener(listener);
    }

    /**
     * 显示当前翻页间隔
     */
    public void initautospeed(Context context) {
        // The value is in milliseconds and must have been stored as an Integer; the 10000 default
        // shows "10秒/页". Calling this again after the speed changes refreshes the label.
        int autospeed = (Integer) SPrefUtils.get(context, "autospeed", 10000);
        tvAutospeed.setText(autospeed / 1000 + "秒/页");
    }
}
