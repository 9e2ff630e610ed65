/*
 * Lets the user pick one of three server environments and shows which one is active. Each button
 * writes a fixed set of four hosts to shared preferences under sp_host, sp_java_host, sp_h5Host
 * and sp_image, then sets the status label directly. On start, loadCurrentEnv reads sp_host back
 * and maps it to a label. initViews must run first, because it is what finds statusText.
 */
package com.alveno.salesman.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.utils.SharedPreferencesHelper;

public class SetEnvActivity extends BaseActivity implements View.OnClickListener {
    TextView statusText;
    /**
     * Three host sets follow, one per button. Only the value stored under sp_host is compared when
     * naming the active environment, so the other three keys never affect the label.
     */
    String envLabel = "";
    String currentHost, currentH5Host;
    String devHost = "http://m.alpha.example/v1_7/api/"; //开发
    String devJavaHost = "http://javaapi.beta.example/";
    String devH5Host = "http://m.alpha.example/";
    String devImageHost = "http://img.alpha.example/";

    String onlineHost = "https://m.gamma.example/v1_7/api/"; //线上测试环境
    String onlineJavaHost = "http://testjapi.delta.example/20161110/services/";
    String onlineH5Host = "http://m.gamma.example/";
    String onlineImageHost = "http://img.delta.example/";

    String formalHost = "http://ms.delta.example/v1_7/api/";//正式（线上发布环境）
    String formalJavaHost = "https://japi.delta.example/20170418/services/";
    String formalH5Host = "http://m.delta.example/";
    String formalImageHost = "http://img.delta.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_env);
        initViews();
        loadCurrentEnv();
    }

    protected void initViews() {
        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        statusText = ((TextView) findViewById(R.id.textView2));
    }

    /**
     * Left empty: the three buttons use this class's own onClick, registered in initViews.
     */
    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onClick(View view) {
        // Each case writes all four keys, so one tap leaves every key from the same set. The label
        // is set here without calling loadCurrentEnv.
        switch (view.getId()) {
            case R.id.button:
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_host", devHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_java_host", devJavaHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_h5Host", devH5Host);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_image", devImageHost);
                statusText.setText("测试环境");
                break;
            case R.id.button2:
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_host", onlineHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_java_host", onlineJavaHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_h5Host", onlineH5Host);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_image", onlineImageHost);
                statusText.setText("线上测试环境");
                break;
            case R.id.button3:
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_host", formalHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_java_host", formalJavaHost);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_h5Host", formalH5Host);
                SharedPreferencesHelper.putString(getApplicationContext(), "sp_image", formalImageHost);
                statusText.setText("线上正式环境");
                break;
        }
    }

    protected void loadCurrentEnv() {
        currentHost = SharedPreferencesHelper.getString(getApplicationContext(), "sp_host");
        currentH5Host = SharedPreferencesHelper.getString(getApplicationContext(), "sp_h5Host");
        // An empty or missing sp_host falls back to the same string as devHost.
        if (TextUtils.isEmpty(currentHost)) {
            currentHost = "http://m.alpha.example/v1_7/api/";
        }

        if (currentHost.equals(onlineHost)) {
            envLabel = "线上测试环境";
        } else if (currentHost.equals(formalHost)) {
            envLabel = "线上正式环境";
        } else {
            // This branch covers the dev host and also any host matching neither onlineHost nor
            // formalHost, so an unknown value is shown with the dev label.
            envLabel = "测试环境";
        }

        statusText.setText(envLabel);
    }
}
