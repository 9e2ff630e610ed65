/*
 * Resets a password using an SMS code. Typing a phone number enables the send button. Sending
 * validates the number, remembers it, registers an SmsCodeObserver on the SMS provider so the code
 * field can fill itself, starts a 60-second countdown on the button and posts the request.
 * Submitting validates the form, requires the phone to still match the number the code went to and
 * a send response to have arrived, then posts phone, code and password and closes on businessCode
 * 1. Button clicks reach onBtnClick through the Butter Knife binding.
 */
package com.alveno.salesman.ui.login.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.SmsCodeObserver;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_sure_pwd)
    ClearEditText et_sure_pwd;
    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_vercode)
    ClearEditText et_vercode;
    @BindView(R.id.et_psd)
    ClearEditText et_psd;

    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.btn_sendcode_register)
    Button btn_sendcode_register;
    SmsCodeObserver smsObserver;
    /**
     * Number the last code request went to; submit compares the current phone against it.
     */
    private String sentPhone;

    /**
     * Response from the last successful send callback; submit checks only that it is non-null.
     */
    private BaseResponse lastResponse;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the observer from writing into this activity's views once it is destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    private void initView() {
        initToolbarTitle("忘记密码");
        setLeftIconVisibility(View.VISIBLE);
        // Disabled until the phone field has text; the listener below mirrors emptiness into the
        // colour and the enabled state.
        btn_sendcode_register.setEnabled(false);
        // Created once here, but registered only when a code is sent.
        smsObserver = new SmsCodeObserver(new Handler(), this, et_vercode);
        et_phone.setAfterTextChangedListener(new ClearEditText.AfterTextChangedListener() {
            @Override
            public void onAfterTextChanged(ClearEditText cet, String input, boolean focus) {
                btn_sendcode_register.setTextColor(TextUtils.isEmpty(input) ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.c_0086ed));
                btn_sendcode_register.setEnabled(!TextUtils.isEmpty(input) ? true : false);
            }
        });
    }

    /**
     * Left empty because this screen's buttons are wired through onBtnClick.
     */
    @Override
    public void onClickEvent(View view) {

    }

    @OnClick({R.id.btn_sendcode_register, R.id.btn_commit})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendcode_register://获取验证码
                sendVerifyCode();
                break;
            case R.id.btn_commit://提交
                submitNewPassword();
                break;
        }
    }

    //忘记密码
    private void submitNewPassword() {

        String pwd = et_psd.getText().toString().trim();
        String sure_pwd = et_sure_pwd.getText().toString().trim();
        String vercode = et_vercode.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each showing one toast.
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入新密码");
            return;
        }

        // 6 to 16 ASCII letters or digits: "abc123" passes, "abc12" and "abc_123" fail.
        if (!pwd.matches("^[0-9A-Za-z]{6,16}$")) {
            showToast("密码为6-16位数字和字母组合");
            return;
        }

        if (TextUtils.isEmpty(sure_pwd)) {
            showToast("请再次确认密码");
            return;
        }
        if (!pwd.equals(sure_pwd)) {
            showToast("确认密码与新密码不一致，请重新输入");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入您的手机号码");
            return;
        }

        // 11 digits, first 1, second one of 3, 4, 5, 7 or 8: "13812345678" passes, "12812345678"
        // fails.
        if (!phone.matches("^1[34578]\\d{9}$")) {
            showToast("请输入正确的手机号");
            return;
        }

        // Changing the phone after sending forces a new code request.
        if (!phone.equals(sentPhone)) {
            showToast("请先获取验证码");
            return;
        }

        if (lastResponse == null) {
            showToast("请先获取验证码");
            return;
        }

        if (TextUtils.isEmpty(vercode)) {
            showToast("请输入手机验证码");
            return;
        }

        // sentPhone equals phone here, as checked above.
        String param = RequestBuilder.getInstance().encodeLoginByPhone(sentPhone, vercode, pwd);
        HttpClient.post(ApiEndpoints.getInstance().getForgetPwdUrl())
                .tag(this)
                .upJson(param)
                .execute(new BaseCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> r, Call call, Response response) {
                        // Only businessCode 1 counts as success; any other code shows the server's
                        // message and keeps the screen open.
                        switch (r.content.businessCode) {
                            case 1:
                                showToast("修改成功");
                                finish();
                                break;
                            default:
                                showToast(r.content.message);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ErrorHandler.handleError(getContext(), response, activity);
                    }
                });
    }

    //发送验证码
    private void sendVerifyCode() {
        sentPhone = et_phone.getText().toString().trim();
        // sentPhone is overwritten before this check, so an invalid attempt also breaks the match
        // with an earlier valid send.
        if (!sentPhone.matches("^1[34578]\\d{9}$")) {
            showToast("请输入正确的手机号码");
            return;
        }
        //这里需要注册. Unregistered first so that it is registered at most once; onDestroy
        // unregisters it.
        getContentResolver().unregisterContentObserver(smsObserver);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        //启动定时器，设置获取验证码的按钮到60s
        final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(this, btn_sendcode_register, 60000, 1000);
        countDownTimer.start();

        String param = RequestBuilder.getInstance().encodePhoneForVerify(sentPhone);
        HttpClient.post(ApiEndpoints.getInstance().getForgetPwdSendCodeUrl())
                .tag(this)
                .upJson(param)
                .execute(new BaseCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> r, Call call, Response response) {
                        Log.e("注册验证码返回", r.toString());
                        // Stored before businessCode is checked, so a rejected send still
                        // satisfies submit's response check.
                        lastResponse = r;
                        switch (r.content.businessCode) {
                            case 1:
                                showToast("验证码已发出");
                                et_vercode.requestFocus();
                                break;
                            default:
                                showToast(r.content.message);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calls the timer's stopAndReset on failure instead of letting the
                        // 60-second countdown run on.
                        countDownTimer.stopAndReset(true);
                        ErrorHandler.handleError(getContext(), response, activity);
                    }
                });

    }

}
