/*
 * Lets a salesman change the payment password. The phone field is filled from the stored user info
 * and locked. The send-code button starts a 60-second countdown on itself and posts the salesman
 * id to request a verification code. The modify button runs checkAndGetPayPwd, which reads every
 * input into fields and returns the new password only if all checks pass; submitModifyPayPwd then
 * posts the old, new and confirm passwords. The forget link opens ForgetPayPwdActivity and passes
 * on the isPayPwd flag received in the launching intent.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改支付密码界面
 */

public class ModifyPayPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_vercode)
    EditText et_vercode;
    @BindView(R.id.et_psd)
    EditText et_psd;
    @BindView(R.id.et_sure_pwd)
    EditText et_sure_pwd;
    @BindView(R.id.et_oldpaypsd)
    EditText et_oldpaypsd;
    @BindView(R.id.btn_sendcode_modify_paypwd)
    Button btn_sendcode_modify_paypwd;
    /**
     * These string fields are refreshed by checkAndGetPayPwd on each submit, and
     * submitModifyPayPwd sends oldPayPwd and surePayPwd from them.
     */
    String phoneText;
    String verCode;
    String phoneNumber;
    String newPayPwd;
    String surePayPwd;
    String oldPayPwd;
    /**
     * Read from the launching intent's isPayPwd extra, false when that extra is absent, and only
     * forwarded to the forget screen.
     */
    boolean isPayPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_paypwd);
        initView();
    }

    public void initView() {
        initToolbar("修改支付密码", R.drawable.title_niv_back, 0);
        Intent intent=getIntent();
        isPayPwd= intent.getBooleanExtra("isPayPwd",false);
        et_phone.setText(App.getInstance().getUserInfo().phone);
        // TYPE_NULL keeps the soft keyboard from editing the prefilled number, and the clear icon
        // is hidden as well.
        et_phone.setInputType(InputType.TYPE_NULL);
        et_phone.setMyClearIconVisible(false);
    }

    @OnClick({R.id.btn_sendcode_modify_paypwd, R.id.btn_modify_paypwd,R.id.tv_forgetpayPassword})
    public void onMyBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendcode_modify_paypwd:       //发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_forgetpayPassword:        //忘记密码
                Bundle bundle=new Bundle();
                bundle.putBoolean("isPayPwd",isPayPwd);
                IntentUtils.startActivity(getContext(), ForgetPayPwdActivity.class,bundle);
                break;
            case R.id.btn_modify_paypwd:
                submitModifyPayPwd();
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void sendVerifyCode() {
        phoneNumber = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return;
        }
        // Needs 11 digits: a 1, then one of 3 to 9, then nine more digits. A number starting 12
        // fails.
        if (!phoneNumber.matches("^1[3-9]\\d{9}$")) {
            ToastUtils.showToast(ModifyPayPwdActivity.this, "请输入正确的手机号");
        } else {
            Log.e("获取验证码手机号----------", phoneNumber);

            // 60 * 1000 ms in total with 1000 ms steps gives sixty one-second ticks. The timer
            // starts before the request so the button reacts at once, and it is final so onError
            // can reach it.
            final ButtonCountDownTimer timer = new ButtonCountDownTimer(this, btn_sendcode_modify_paypwd, 60 * 1000, 1000);
            timer.start();

            PostRequest request = HttpClient.post(ApiEndpoints.getInstance().updatePayPasswordCodeUrl).tag(this);
            // Only the salesman id goes in the body; the phone number checked above is not sent.
            String bodyStr = RequestBuilder.getInstance().encodeSaleManIdSafe(App.getInstance().getUserInfo().sm_saleman_id);
            request.upJson(bodyStr).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    Log.e("注册验证码返回", response.toString());
                    // A response with no content carries its text in msg instead, so that text is
                    // shown and the business code is never read.
                    if (response.content == null) {
                        showToast(response.msg);
                        return;
                    }
                    switch (response.content.businessCode) {
                        case 1:
                            showToast("验证码已发出");
                            // On code 1 focus moves to the code field; the countdown keeps running
                            // after both a success and a business failure.
                            et_vercode.requestFocus();
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only a failed request resets the button, so the user can ask for a code
                    // again at once.
                    timer.stopAndReset(true);
                    // 网络请求失败
                    ErrorHandler.handleError(getContext(), response, activity);
                }
            });

        }
    }

    /***
     * 提交修改支付密码
     */
    public void submitModifyPayPwd() {
        // This local shadows the newPayPwd field but holds the same value, since the check returns
        // that field on success.
        String newPayPwd = checkAndGetPayPwd();
        if (!TextUtils.isEmpty(newPayPwd)) {
            PostRequest request = HttpClient.post(ApiEndpoints.updatePayPasswordUrl).tag(this);
            // oldPayPwd and surePayPwd come from the fields that checkAndGetPayPwd has just
            // filled.
            String bodyStr = RequestBuilder.getInstance().encodePasswordChange(App.getInstance().getUserInfo().sm_saleman_id, oldPayPwd, newPayPwd, surePayPwd);
            request.upJson(bodyStr).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    // Code 1 confirms the change and closes the screen; any other code shows the
                    // server's message.
                    switch (response.content.businessCode) {
                        case 1:
                            showToast("修改成功");
                            finish();
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only the first failing check is toasted, and every field is refreshed before any check runs,
     * even when one then fails.
     */
    public String checkAndGetPayPwd() {
        String result = "";
        phoneText = et_phone.getText().toString().trim();
        verCode = et_vercode.getText().toString().trim();
        oldPayPwd = et_oldpaypsd.getText().toString().trim();
        newPayPwd = et_psd.getText().toString().trim();
        surePayPwd = et_sure_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPayPwd)) {
            showToast("请输入原密码");
        } else if (newPayPwd.length() < 6 || !newPayPwd.matches("\\d{6}")) {
            showToast("请输入6位数字");
        } else if (TextUtils.isEmpty(surePayPwd)) {
            showToast("请再次输入新密码");
        } else if (!newPayPwd.equals(surePayPwd)) {
            showToast("确认密码与新密码不一致，请重新输入");
        } else {
            result = newPayPwd;
        }
        return result;
    }


}
