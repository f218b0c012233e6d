/*
 * A full-screen transparent popup with a 0–255 brightness slider that starts at the system
 * brightness value. Slider moves go through setBrightness, which changes only the activity
 * window's brightness and saves the value as "screen_light". Showing the popup lowers the activity
 * window alpha to 0.5 and dismiss sets it back to 1. Any touch that reaches the content view's
 * listener closes the popup.
 */
package com.dr.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dr.R;
import com.dr.utils.SPrefUtils;

public class SeekLightPop extends PopupWindow {

	private Activity mActivity;
	private LayoutInflater inflater;
	private final View contentView;
	private RelativeLayout rl_container;
	private SeekBar sb_light;

	public SeekLightPop(final Activity activity) {
		mActivity = activity;

		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.pop_seek_scree_light, null);
		rl_container = (RelativeLayout) contentView
				.findViewById(R.id.rl_container);
		sb_light = (SeekBar) contentView.findViewById(R.id.sb_light);

		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The max is set before the progress; with the default max of 100 the system value would
		// be clamped.
		sb_light.setMax(255);
		// 获得系统亮度值
		sb_light.setProgress(Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS,
				255));

		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		// Clears any touch listener on the inner container.
		rl_container.setOnTouchListener(null);

		// Attached after the starting progress is set, so opening the popup doesn't apply or save
		// a brightness.
		sb_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				//设置屏幕亮度
				setBrightness(progress,activity);
			}
		});

	}

	/**
	 * 设置屏幕亮度
	 *
	 * @param progress
	 */
	public void setBrightness(float progress, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		SPrefUtils.put(activity, "screen_light", (int) progress);
		sb_light.setProgress((int) progress);

		// 0 is raised to 1, so progress 0 gives 1/255 and progress 255 gives full brightness 1.0.
		lp.screenBrightness = (progress <= 0 ? 1 : progress) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Writes the system-wide brightness setting, which needs the WRITE_SETTINGS permission, saves
	 * the same value, then reads it back with a default of -1. A failed read or a value of 0 or
	 * below becomes 1/255 on the window.
	 */
	private void changeLight(int progress, Activity activity) {
		Settings.System.putInt(mActivity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, progress);
		SPrefUtils.put(activity, "screen_light", progress);
		Log.e("SPrefUtils", progress + "");
		int brightness = Settings.System.getInt(mActivity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);
		WindowManager.LayoutParams wl = mActivity.getWindow().getAttributes();

		wl.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
		mActivity.getWindow().setAttributes(wl);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 居中显示popupwindow
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
			WindowManager.LayoutParams lp = mActivity.getWindow()
					.getAttributes();
			// Dims the activity behind the popup to half opacity; dismiss undoes this.
			lp.alpha = 0.5f;
			mActivity.getWindow().setAttributes(lp);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The popup is closed first, then the activity window's full opacity is restored.
		super.dismiss();
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = 1f;
		mActivity.getWindow().setAttributes(lp);
	}

}
