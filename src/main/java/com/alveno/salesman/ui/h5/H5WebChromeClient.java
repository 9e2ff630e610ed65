/*
 * Looks up tv_title each time a page title arrives and writes the title only while that view is
 * empty. As a result, a title the caller set, or the first page title received, is never replaced
 * by later ones.
 */
package com.alveno.salesman.ui.h5;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alveno.salesman.R;

/**
 * Gives the page's own title to the activity's title bar when the caller left it empty.
 */
public class H5WebChromeClient extends WebChromeClient {
    private final Activity activity;

    public H5WebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.tv_title);
        // A layout without tv_title is skipped.
        if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(title);
        }
    }
}
