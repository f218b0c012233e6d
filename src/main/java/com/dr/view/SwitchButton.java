/*
 * Self-drawn two-state switch that listens to its own clicks. The int status drives the colour and
 * the knob position; clicks flip it and notify, while openButton and closeButton set it without
 * notifying.
 */
package com.dr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换并通知监听器；openButton/closeButton 只设置状态，不通知
 */
public class SwitchButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int status;
    private OnSwitchListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 52 by 30 dp resolved against the parent spec; at density 2 that asks for 104
        // by 60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(status == 1 ? 0xff4caf50 : 0xffbdbdbd);
        // A corner radius of half the height makes the track a pill.
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // The knob sits one radius in from the right edge when on and from the left when off; the
        // radius h/2 - 3 leaves a 3 px margin.
        float cx = status == 1 ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }

    @Override
    public void onClick(View v) {
        // Status flips before the listener runs, so getCurrentStatus inside onSwitchChange already
        // returns the new value.
        status = status == 1 ? 0 : 1;
        invalidate();
        if (listener != null) {
            listener.onSwitchChange();
        }
    }

    /**
     * 1 为打开，0 为关闭
     */
    public int getCurrentStatus() {
        return status;
    }

    public void openButton() {
        status = 1;
        invalidate();
    }

    public void closeButton() {
        status = 0;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitchChange();
    }
}
