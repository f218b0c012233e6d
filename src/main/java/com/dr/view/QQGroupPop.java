/*
 * A full-screen transparent popup inflated from a layout with a confirm and a cancel text. Confirm
 * calls the OnButtonClickLisner given through setOnButtonClickLisner and leaves the popup open;
 * any other click closes it, and so does any touch on the container. Every dismiss first resets
 * the activity window alpha to 1. The listener has to be set before confirm is tapped.
 */
package com.dr.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.R;

public class QQGroupPop extends PopupWindow implements View.OnClickListener {
	private LayoutInflater inflate;
	private View contentView;
	private Button btn_add;
	private Activity activity;
	private OnButtonClickLisner clickLisner;
	private RelativeLayout rl_container;
	private TextView tv_queding;
	private TextView tv_quxiao;

	public void setOnButtonClickLisner(OnButtonClickLisner clickLisner) {
		this.clickLisner = clickLisner;
	}

	public QQGroupPop(Activity activity) {
		this.activity = activity;
		inflate =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflate.inflate(R.layout.add_qq_group_pop, null);
		initView(contentView);
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initView(View contentView) {
		rl_container = (RelativeLayout) contentView.findViewById(R.id.rl_container);
		tv_queding = (TextView) contentView.findViewById(R.id.tv_queding);
		tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
		tv_queding.setOnClickListener(this);
		tv_quxiao.setOnClickListener(this);
		rl_container.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				// Returning false lets the touch go on to other handlers after the popup is
				// closed.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_queding){
			// The popup stays open; closing it is left to the listener.
			clickLisner.onButtonClick();
		}else{
			dismiss();
		}

	}

	public void showPopupWindow(View parent) {
		// Toggles: shows centred over parent when hidden, closes when already showing.
		if (!this.isShowing()) {
			// 居中显示popupwindow
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Restores full window opacity before closing, whether or not it was lowered.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		super.dismiss();
	}

	public interface OnButtonClickLisner {
		public void onButtonClick();
	}
}
