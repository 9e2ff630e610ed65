/*
 * Configures the given WebView for script-driven pages and routes every navigation: http and https
 * links load in the same view, and any other scheme goes to an ACTION_VIEW intent.
 */
package com.alveno.salesman.ui.h5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the WebView and hands other schemes (tel:, mailto:, ...) to the system.
 */
public class H5WebViewClient extends WebViewClient {

    public H5WebViewClient(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Always returns true, so the WebView never tries to load a non-web scheme itself, even
        // when no app can handle it.
        return true;
    }
}
