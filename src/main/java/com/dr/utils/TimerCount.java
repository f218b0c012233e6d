/*
 * Drives a countdown on a button: the label is captured at construction, replaced by the whole
 * remaining seconds on each tick, and restored on finish.
 */
package com.dr.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码的倒计时：计时中按钮不可点，显示剩余秒数
 */
public class TimerCount extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimerCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59,800 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
