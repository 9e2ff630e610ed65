/*
 * Shows a centred prompt below SpringView's content. SpringView calls onPull on each move and
 * onBusy when a load begins, and each call replaces the text.
 */
package com.alveno.salesman.widget.springView.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer that SpringView shows below its content while it is pulled up to load more.
 */
public class FooterCreator extends TextView {

    public FooterCreator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 15dp, truncated to pixels, above and below the text. This padding plus the text sets the
        // height SpringView uses as the load threshold.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Sets the starting prompt, so the footer has text before the first pull.
        onPull(false);
    }

    /** While pulling: whether letting go now would load more. */
    public void onPull(boolean willLoad) {
        setText(willLoad ? "松开加载更多" : "上拉加载更多");
    }

    public void onBusy() {
        setText("正在加载…");
    }
}
