/*
 * Confirm popup with fixed cached-novel deletion text that passes the literal "srue" to its
 * listener on confirm.
 */
package com.dr.view;

import android.app.Activity;
import android.widget.TextView;

import com.dr.R;

/**
 * 删除已缓存小说的确认框：确定时回调 "srue"，取消只关闭
 */
public class DeleteNovelCachPopupWindow extends BasePop {
    private OnTextClickLisner lisner;

    public DeleteNovelCachPopupWindow(Activity activity) {
        super(activity, R.layout.pop_confirm);
        ((TextView) contentView.findViewById(R.id.tv_message)).setText("确定删除已缓存的小说？");
    }

    public void setOnButtonClickLisner(OnTextClickLisner lisner) {
        this.lisner = lisner;
    }

    @Override
    protected void onSure() {
        // The popup is not dismissed here, and listeners comparing the flag must use this exact
        // spelling.
        lisner.onTextClick("srue");
    }

    public interface OnTextClickLisner {
        void onTextClick(String name);
    }
}
