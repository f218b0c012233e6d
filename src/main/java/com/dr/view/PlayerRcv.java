/*
 * A RelativeLayout for the IjkPlayerActivity screen that hides the activity's ll_nearby panel when
 * a finger lift lands left of it. It also re-posts message 1 on the activity's handler with a
 * 25-second delay after each gesture, removing any pending one while the finger moves.
 * dispatchTouchEvent runs onInterceptTouchEvent on every event before normal dispatch, so this
 * bookkeeping happens even while a child handles the touch. The context has to be an
 * IjkPlayerActivity.
 */
package com.dr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dr.video.IjkPlayerActivity;

public class PlayerRcv extends RelativeLayout {
	private int startX;// 手指落点x坐标
	private int startY;// 手指落点y坐标
	private int moveX;
	private int moveY;
	private int stopX;// 停止点x坐标
	private int stopY;// 停止点y坐标
	private int deltaX, deltaY;
	private int width;
	boolean isIntercept = false;
	Context context;

	public PlayerRcv(Context context) {
		this(context, null);
	}

	public PlayerRcv(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerRcv(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		DisplayMetrics metric = new DisplayMetrics();
		((IjkPlayerActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The panel's left edge is taken as this value minus the panel width; for example,
		// heightPixels 1920 and a 600-pixel panel give a boundary of 1320.
		width = metric.heightPixels;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The return value is discarded here; the call only makes sure the start coordinates and
		// handler timer are updated for every event.
		onInterceptTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		int deleteWidth = width - ((IjkPlayerActivity) context).ll_nearby.getWidth();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 获得起点坐标
			startX = (int) ev.getRawX();
			startY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			// 获得停止坐标
			stopX = (int) ev.getRawX();
			stopY = (int) ev.getRawY();

			deltaX = stopX - startX;// 水平滑动距离
			deltaY = stopY - startY;// 垂直滑动距离

			// A lift left of the visible panel hides it; anywhere else, or with the panel hidden,
			// nothing is intercepted.
			if (((IjkPlayerActivity) context).ll_nearby.isShown()) {
				if (stopX < deleteWidth) {
					((IjkPlayerActivity) context).ll_nearby.setVisibility(View.GONE);
					isIntercept = true;
				} else {
					isIntercept = false;
				}
			} else {
				isIntercept = false;
			}
			break;
		}

		// Always true, so once this layout takes ACTION_DOWN it also receives the rest of that
		// gesture.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		int deleteWidth = width - ((IjkPlayerActivity) context).ll_nearby.getWidth();
		Log.e("deleteWidth", "width" + width + " deleteWidth" + deleteWidth);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 获得起点坐标
			startX = (int) ev.getRawX();
			startY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			((IjkPlayerActivity) context).handler.removeMessages(1);
			break;

		case MotionEvent.ACTION_UP:
			// 获得停止坐标
			stopX = (int) ev.getRawX();
			stopY = (int) ev.getRawY();

			if (((IjkPlayerActivity) context).ll_nearby.isShown()) {
				if (stopX < deleteWidth) {
					isIntercept = true;
				} else {
					isIntercept = false;
				}
			} else {
				isIntercept = false;
			}
			((IjkPlayerActivity) context).handler.sendEmptyMessageDelayed(1, 25000);
			break;
		}

		// True only after a lift that lands left of the visible panel.
		return isIntercept;
	}
}
