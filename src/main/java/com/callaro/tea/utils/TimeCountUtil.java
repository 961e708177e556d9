package com.callaro.tea.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/** Counts down on the SMS button and keeps it disabled until the time is up. */
public class TimeCountUtil extends CountDownTimer {

    private final Button button;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled again on every tick, so enabling it elsewhere does not last.
        button.setEnabled(false);
        // Whole seconds left, rounded down. For example, 59500 ms shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
