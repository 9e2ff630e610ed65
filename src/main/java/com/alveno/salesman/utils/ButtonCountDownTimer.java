/*
 * Runs a countdown on a verification-code button. While the timer runs, each tick disables the
 * button and shows the whole seconds left, and onFinish makes it clickable again with the original
 * label.
 */
package com.alveno.salesman.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.alveno.salesman.R;

public class ButtonCountDownTimer extends CountDownTimer {

    private Button button;
    private Activity activity;

    public ButtonCountDownTimer(Activity context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = context;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,500 ms left shows as "59s".
        button.setText(millisUntilFinished / 1000 + "s");
        button.setTextColor(activity.getResources().getColor(R.color.c_0086ed));
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("获取验证码");
        button.setTextColor(activity.getResources().getColor(R.color.c_0086ed));
    }

    /**
     * Only a true flag cancels the timer and restores the button at once; false does nothing.
     */
    public void stopAndReset(boolean haishi) {
        if (haishi) {
            super.cancel();
            this.onFinish();
        }
    }

    /**
     * Restores the button without calling onFinish, then stops further ticks.
     */
    public void resetButton() {
        button.setClickable(true);
        button.setText("获取验证码");
        button.setTextColor(activity.getResources().getColor(R.color.c_0086ed));
        super.cancel();
    }
}
