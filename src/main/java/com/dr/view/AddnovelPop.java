/*
 * Confirm popup on the shared confirm layout that closes itself and then reports the choice as a
 * string flag; tv_tishi exposes the message view for callers to set its text.
 */
package com.dr.view;

import android.app.Activity;
import android.widget.TextView;

import com.dr.R;

/**
 * 加入书架的询问框：确定回调 "sure"，取消回调 "cancel"
 */
public class AddnovelPop extends BasePop {
    public TextView tv_tishi;
    private OnButtonClickListner listner;

    public AddnovelPop(Activity activity) {
        super(activity, R.layout.pop_confirm);
        tv_tishi = (TextView) contentView.findViewById(R.id.tv_message);
    }

    public void setOnButtonClickListner(OnButtonClickListner listner) {
        this.listner = listner;
    }

    @Override
    protected void onSure() {
        // Dismissing first restores window opacity before the listener runs; a listener must be
        // set before either button is tapped.
        dismiss();
        listner.onButtonClick("sure");
    }

    @Override
    protected void onCancel() {
        dismiss();
        listner.onButtonClick("cancel");
    }

    public interface OnButtonClickListner {
        void onButtonClick(String flag);
    }
}
