/*
 * Confirms that a new client was created and lets the user dial a contact number. On creation it
 * reads two numbers from the user info held by App and prefers ssTelPhone whenever it is
 * non-empty, falling back to ssPhone. It shows the chosen number in a formatted message and sends
 * the same number to the system dialer when the call button is pressed.
 */
package com.alveno.salesman.ui.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.utils.CommonUtils;

/**
 * 注册成功
 */

public class AddNewClientSucActivity extends BaseActivity {

    @BindView(R.id.tv_add_new_client_success)
    TextView tv_add_new_client_success;
    @BindView(R.id.bt_call)
    Button bt_call;
    /**
     * Both are set once in initView; the same choice, telPhone if non-empty or else phone, is made
     * both for the message and for the dial.
     */
    String phone;
    String telPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_success);
        initView();
    }

    private void initView() {
        initToolbarTitle("新建客户");
        setLeftIconVisibility(View.VISIBLE);
        phone = App.getInstance().getUserInfo().ssPhone;
        telPhone = App.getInstance().getUserInfo().ssTelPhone;
        bt_call.setOnClickListener(this);
        // The add_new_success resource is a format pattern that takes one argument, the chosen
        // number.
        tv_add_new_client_success.setText(String.format(getResources().getString(R.string.add_new_success), TextUtils.isEmpty(telPhone) ? phone : telPhone));
    }

    @Override
    public void onClickEvent(View v) {
        // Rapid repeat taps are dropped so the dialer is not opened twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_call:
                if (!CommonUtils.isNotPhoneDevice()) {
                    // Hyphens are stripped before the URI is built, so "010-1234" becomes
                    // "tel:0101234".
                    Uri uri = Uri.parse("tel:" + (TextUtils.isEmpty(telPhone) ? phone : telPhone).replace("-", ""));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
// 开启系统拨号器
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "您的手机暂不支持拨打电话", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
