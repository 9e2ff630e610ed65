/*
 * Shows a centred prompt above SpringView's content. SpringView calls onPull on each move and
 * onBusy when a refresh begins, and each call replaces the text.
 */
package com.alveno.salesman.widget.springView.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header that SpringView shows above its content while it is pulled down to refresh.
 */
public class HeaderCreator extends TextView {

    public HeaderCreator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 15dp, truncated to pixels, above and below the text. This padding plus the text sets the
        // height SpringView uses as the refresh threshold.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Sets the starting prompt, so the header has text before the first pull.
        onPull(false);
    }

    /** While pulling: whether letting go now would refresh. */
    public void onPull(boolean willRefresh) {
        setText(willRefresh ? "松开刷新" : "下拉刷新");
    }

    public void onBusy() {
        setText("正在刷新…");
    }
}
