/*
 * Builds a full-width popup of reading settings from a layout: background swatches, four
 * line-spacing icons, font size buttons, a landscape toggle, more-settings, auto-reading and a
 * brightness slider. The clickable views send their taps to this class's onClick, which passes
 * each one to the single listener given through setOnItemClickListner, so the owning activity
 * decides what every tap does; that listener has to be set before any tap. Slider moves are
 * applied straight to the activity window, saved as "screen_light" and copied into
 * ShowNovelActivity.anInt, so the context has to be a ShowNovelActivity. initrow highlights the
 * spacing icon matching the saved "rowmul" value.
 */
package com.dr.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dr.R;
import com.dr.activity.ShowNovelActivity;
import com.dr.utils.SPrefUtils;

public class NovelSetWindow extends PopupWindow implements View.OnClickListener {

	private final SeekBar sb_liangdu;
	private LinearLayout tv_moresetting;
	/**
	 * Target of every forwarded click; it stays null until setOnItemClickListner is called, and
	 * onClick calls it without a check.
	 */
	private View.OnClickListener itemsOnClick;
	public ImageView iv_beijing_1;
	public ImageView iv_beijing_2;
	public ImageView iv_beijing_3;
	public ImageView iv_beijing_4;
	public ImageView iv_beijing_5;
	public TextView tv_zitixiao;
	/**
	 * Looked up here but given no click listener below, so taps on it reach nothing in this class.
	 */
	public TextView tv_zitizhi;
	public TextView tv_zitida;
	public LinearLayout tv_landscape;
	private final LinearLayout tv_autoreading;

	public ImageView iv_rowheight_1;
	public ImageView iv_rowheight_2;
	public ImageView iv_rowheight_3;
	public ImageView iv_rowheight_4;
	public TextView tv_landscape_hint;

	// 声明构造函数
	public NovelSetWindow(final Activity context) {
		// 获取布局文件
		View mMenuView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_popupwindownovel, null);
		iv_beijing_1 = (ImageView) mMenuView.findViewById(R.id.iv_beijing_1);
		iv_beijing_2 = (ImageView) mMenuView.findViewById(R.id.iv_beijing_2);
		iv_beijing_3 = (ImageView) mMenuView.findViewById(R.id.iv_beijing_3);
		iv_beijing_4 = (ImageView) mMenuView.findViewById(R.id.iv_beijing_4);
		iv_beijing_5 = (ImageView) mMenuView.findViewById(R.id.iv_beijing_5);

		iv_rowheight_1 = (ImageView) mMenuView
				.findViewById(R.id.iv_rowheight_1);
		iv_rowheight_2 = (ImageView) mMenuView
				.findViewById(R.id.iv_rowheight_2);
		iv_rowheight_3 = (ImageView) mMenuView
				.findViewById(R.id.iv_rowheight_3);
		iv_rowheight_4 = (ImageView) mMenuView
				.findViewById(R.id.iv_rowheight_4);

		// Called only after all four spacing icons are looked up, because initrow sets images on
		// each of them.
		initrow(context);

		sb_liangdu = (SeekBar) mMenuView.findViewById(R.id.sb_liangdu);
		// 255 matches the range of the system SCREEN_BRIGHTNESS setting, so system values go onto
		// the bar unchanged.
		sb_liangdu.setMax(255);
		// 窗口对象
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// 获得系统亮度值
		int systemBrightness = Settings.System.getInt(context
				.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
				255);

		// 如果当前设置的为跟随系统，则使用系统设置更改
		if (lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
			// BRIGHTNESS_OVERRIDE_NONE means the window follows the system, so the bar shows the
			// system value, or 255 if the setting can't be read.
			sb_liangdu.setProgress(systemBrightness);
		} else {
			// 否则使用Activity的小于0~255范围显示亮度值
			int brightness = (int) (lp.screenBrightness * 255);
			// The window stores brightness as a fraction from 0 to 1; for example 0.5 becomes
			// (int)(0.5 * 255) = 127.
			sb_liangdu.setProgress(brightness);
		}

		// The listener is attached only after the starting progress is set, so opening the window
		// doesn't rewrite the window brightness or the saved value.
		sb_liangdu
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						((ShowNovelActivity) context).anInt = seekBar.getProgress();
						 // setBrightness sets the bar to the progress it already has, so this does
						 // not fire the callback a second time.
						 setBrightness(progress, context);
					}
				});
	 

		tv_zitixiao = (TextView) mMenuView.findViewById(R.id.tv_zitixiao);
		tv_zitizhi = (TextView) mMenuView.findViewById(R.id.tv_zitizhi);
		tv_zitida = (TextView) mMenuView.findViewById(R.id.tv_zitida);
		tv_landscape = (LinearLayout) mMenuView.findViewById(R.id.tv_landscape);
		tv_moresetting = (LinearLayout) mMenuView
				.findViewById(R.id.tv_moresetting);
		tv_autoreading = (LinearLayout) mMenuView
				.findViewById(R.id.tv_autoreading);
		tv_landscape_hint = (TextView) mMenuView
				.findViewById(R.id.tv_landscape_hint);

		// The hint shows the opposite of the saved mode: when "landscape" is true it reads "竖屏",
		// otherwise "横屏".
		boolean flag = (Boolean) SPrefUtils.get(context, "landscape", false);// 是否是横屏滚动

		if (flag) {
			tv_landscape_hint.setText("竖屏");
		} else {
			tv_landscape_hint.setText("横屏");
		}

		this.setContentView(mMenuView);

		// 设置按钮监听
		iv_beijing_1.setOnClickListener(this);
		iv_beijing_2.setOnClickListener(this);
		iv_beijing_3.setOnClickListener(this);
		iv_beijing_4.setOnClickListener(this);
		iv_beijing_5.setOnClickListener(this);

		iv_rowheight_1.setOnClickListener(this);
		iv_rowheight_2.setOnClickListener(this);
		iv_rowheight_3.setOnClickListener(this);
		iv_rowheight_4.setOnClickListener(this);

		tv_zitixiao.setOnClickListener(this);
		tv_zitida.setOnClickListener(this);
		tv_landscape.setOnClickListener(this);
		tv_moresetting.setOnClickListener(this);
		tv_autoreading.setOnClickListener(this);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 实例化一个ColorDrawable颜色为透明
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// getHeight returns the value just passed to setHeight, WRAP_CONTENT (-2), not a measured
		// size; on a screen 1920 pixels high the dismiss threshold below becomes 1922.
		final int popupHeight = getHeight();
		final int width = metric.widthPixels; // 屏幕宽度（像素）
		final int height = metric.heightPixels; // 屏幕高度（像素）
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int y = (int) event.getY();
				// y is relative to mMenuView. Only a finger lift with y less than height minus
				// popupHeight dismisses the window.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height - popupHeight) {
						dismiss();
					}

				}
				// Consuming ACTION_DOWN is what lets this listener receive the ACTION_UP that
				// follows it.
				return true;
			}
		});
	}

	/**
	 * Reads the saved line-spacing multiplier "rowmul" (1.8 by default) and shows the selected
	 * drawable on the matching icon: 1.6 selects the first, 1.8 the second, 2.0 the third and 2.4
	 * the fourth. The test is exact float equality, so any other stored value leaves all four
	 * images as they were.
	 */
	public void initrow(Activity context) {
		float rowmul = (Float) SPrefUtils.get(context, "rowmul", 1.8f);

		if (rowmul == 1.6f) {
			iv_rowheight_1
					.setImageResource(R.drawable.plate_type_selete1);
			iv_rowheight_2
					.setImageResource(R.drawable.plate_type2);
			iv_rowheight_3
					.setImageResource(R.drawable.plate_type3);
			iv_rowheight_4
					.setImageResource(R.drawable.plate_type4);
		} else if (rowmul == 1.8f) {
			iv_rowheight_1
					.setImageResource(R.drawable.plate_type1);
			iv_rowheight_2
					.setImageResource(R.drawable.plate_type_selete2);
			iv_rowheight_3
					.setImageResource(R.drawable.plate_type3);
			iv_rowheight_4
					.setImageResource(R.drawable.plate_type4);
		} else if (rowmul == 2f) {
			iv_rowheight_1
					.setImageResource(R.drawable.plate_type1);
			iv_rowheight_2
					.setImageResource(R.drawable.plate_type2);
			iv_rowheight_3
					.setImageResource(R.drawable.plate_type_selete3);
			iv_rowheight_4
					.setImageResource(R.drawable.plate_type4);
		} else if(rowmul == 2.4f) {
			iv_rowheight_1
					.setImageResource(R.drawable.plate_type1);
			iv_rowheight_2
					.setImageResource(R.drawable.plate_type2);
			iv_rowheight_3
					.setImageResource(R.drawable.plate_type3);
			iv_rowheight_4
					.setImageResource(R.drawable.plate_type_selete4);
		}

	}

	/**
	 * 设置屏幕亮度
	 *
	 * @param progress
	 */
	public void setBrightness(float progress, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		SPrefUtils.put(activity, "screen_light", (int) progress);
		// Keeps the bar in step when this is called from outside the slider listener.
		sb_liangdu.setProgress((int) progress);
		// 0 is raised to 1 so the window is never set to a brightness of 0: progress 0 gives
		// 1/255, about 0.004, and progress 128 gives about 0.50.
		lp.screenBrightness = (progress <= 0 ? 1 : progress) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 设置监听方法，在Activity里面设置
	 * 
	 * @param itemsOnClick
	 */
	public void setOnItemClickListner(View.OnClickListener itemsOnClick) {
		this.itemsOnClick = itemsOnClick;
	}

	@Override
	public void onClick(View v) {
		// Passes every click straight on; an unset listener makes this throw.
		itemsOnClick.onClick(v);
	}

}
