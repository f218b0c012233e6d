/*
 * Base for the confirm-style popups. The constructor inflates a layout over the whole window and
 * wires its optional sure and cancel views to overridable hooks, and each dismissal resets the
 * activity window's alpha to fully opaque. Subclasses pass a layout, read their own views from
 * contentView after super returns, and override onSure or onCancel.
 */
package com.dr.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-screen transparent popup in the style of QQGroupPop: tv_queding calls onSure, tv_quxiao
 * calls onCancel (by default it only dismisses), and dismissing restores the window's opacity.
 */
public abstract class BasePop extends PopupWindow {
    protected final Activity activity;
    protected final View contentView;

    protected BasePop(Activity activity, int layout) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layout, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        click(com.dr.R.id.tv_queding, true);
        click(com.dr.R.id.tv_quxiao, false);
    }

    private void click(int id, final boolean sure) {
        // A layout lacking this id gets no handler, so the hook for that button is never reached.
        View view = contentView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hooks are resolved at tap time, after subclass constructors have finished,
                    // so overrides may use subclass fields.
                    if (sure) {
                        onSure();
                    } else {
                        onCancel();
                    }
                }
            });
        }
    }

    protected void onSure() {
    }

    protected void onCancel() {
        dismiss();
    }

    /**
     * Toggles the popup: shows it centred if hidden, dismisses it if showing.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Closing through onCancel, the toggle or a subclass goes through this override, which
        // restores alpha before the window is removed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }
}
