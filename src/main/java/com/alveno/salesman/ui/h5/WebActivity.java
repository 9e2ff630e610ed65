/*
 * Reads the WebBean from the "bean" extra, sets up the toolbar from it, attaches the H5 clients
 * and loads the bean's url. A tap on the right text starts rightActivity with no extras.
 */
package com.alveno.salesman.ui.h5;

import android.os.Bundle;
import android.view.View;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.h5.view.BaseWebView;
import com.alveno.salesman.utils.IntentUtils;

import java.io.Serializable;

/**
 * Shows the WebBean ("bean" extra) page under its title; its right text opens its target screen.
 */
public class WebActivity extends BaseActivity {
    private WebBean webBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        BaseWebView webView = (BaseWebView) findViewById(R.id.webView);
        // The "bean" extra must be present; without it, the next line fails on a null webBean.
        webBean = (WebBean) getIntent().getSerializableExtra("bean");
        initToolbar(webBean.title, webBean.rightActivity == null ? null : webBean.rightText, R.drawable.title_niv_back, 0);
        webView.setWebViewClient(new H5WebViewClient(webView));
        webView.setWebChromeClient(new H5WebChromeClient(this));
        webView.loadUrl(webBean.url);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.tv_rightText) {
            // The cast picks the Serializable overload, which adds no "bean" extra when the value
            // is null.
            IntentUtils.startActivity(this, webBean.rightActivity, (Serializable) null);
        }
    }
}
