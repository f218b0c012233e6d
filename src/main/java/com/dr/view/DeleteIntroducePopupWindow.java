/*
 * Confirm popup whose message starts as "确定删除？"; tv_isorno stays public so callers can reword it.
 */
package com.dr.view;

import android.app.Activity;
import android.widget.TextView;

import com.dr.R;

/**
 * 删除/清除的确认框：提示文字可改，确定时回调
 */
public class DeleteIntroducePopupWindow extends BasePop {
    public TextView tv_isorno;
    private OnTextClickLisner lisner;

    public DeleteIntroducePopupWindow(Activity activity) {
        super(activity, R.layout.pop_confirm);
        tv_isorno = (TextView) contentView.findViewById(R.id.tv_message);
        tv_isorno.setText("确定删除？");
    }

    public void setOnButtonClickLisner(OnTextClickLisner lisner) {
        this.lisner = lisner;
    }

    @Override
    protected void onSure() {
        // Only the listener runs here; the popup stays open unless the listener dismisses it,
        // while cancel falls back to BasePop's dismiss.
        lisner.onTextClick();
    }

    public interface OnTextClickLisner {
        void onTextClick();
    }
}
