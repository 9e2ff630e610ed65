/*
 * Completes a withdrawal using an SMS code and a six-digit pay password. On create it binds the
 * views, creates an SMS observer for the code field, asks the server for a withdrawal id, and
 * reads salesman id, amount, phone and pay-password state from the "bean" bundle. The send-code
 * button starts a 60-second countdown and requests a code tied to that withdrawal id. The submit
 * button validates the input and posts id, amount, code and password together. A successful
 * submission returns RESULT_OK and closes the screen.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.alveno.salesman.ui.login.SmsCodeObserver;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.WithDrawResponse;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现
 */

public class WithDrawNextActivity extends BaseActivity {

    /**
     * saleManId, money and phone come from the "bean" bundle in initData and stay null when that
     * bundle is absent.
     */
    private String saleManId;
    private String money;
    /**
     * Read from "isPayPwd". forgetPayPassword acts only on 0 or 1.
     */
    private int payPwdState;
    private String phone;
    private WithDrawResponse withdrawResponse;
    private String verifyCode;
    private String payPassword;
    /**
     * Non-null once any send-code reply has arrived, whatever its business code. checkAndWithdraw
     * uses it as the sign that a code was requested.
     */
    private BaseResponse<String> sendCodeResponse;
    @BindView(R.id.et_vercode)
    ClearEditText etVercode;
    @BindView(R.id.btn_sendcode)
    Button btnSendcode;
    @BindView(R.id.cet_surewithdraw_paypsw)
    ClearEditText cetSurewithdrawPaypsw;
    @BindView(R.id.btn_witndraw)
    Button btnWitndraw;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    /**
     * smsObserver is built with a Handler and etVercode and is registered on the SMS content
     * provider by sendVerifyCode.
     */
    SmsCodeObserver smsObserver;
    /**
     * Server-issued id filled in asynchronously by requestWithdrawId. Until that reply arrives it
     * is null, and both code sending and submission send whatever value it holds at that moment.
     */
    private String withdrawId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_next);
        // Binding must happen before initData, because initData hands etVercode to the observer
        // and writes to tvPhone.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onClickEvent(View v) {
    }

    private void initData() {
        initToolbar("提现", R.drawable.title_niv_back, 0);

        smsObserver = new SmsCodeObserver(new Handler(), WithDrawNextActivity.this, etVercode);
        // The id request is sent before the bundle is read; its result only lands later in the
        // callback.
        requestWithdrawId();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bean");
        if (bundle != null) {
            saleManId = bundle.getString("saleManId");
            money = bundle.getString("money");
            phone = bundle.getString("phone");
            payPwdState = bundle.getInt("isPayPwd");
            // Masks the middle of the phone number: "13812345678" becomes "138****5678", keeping
            // the first three and last four characters.
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
    }

    @Override
    @OnClick({R.id.tv_forgetPwd, R.id.btn_witndraw, R.id.btn_sendcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetPwd:
                forgetPayPassword();
                break;
            case R.id.btn_witndraw:
                checkAndWithdraw();
                break;
            case R.id.btn_sendcode:
                sendVerifyCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        UserInfo userInfo = App.getInstance().getUserInfo();
        //监听短信内容
        // Unregistered first so a repeated request leaves one observer; onDestroy unregisters it.
        WithDrawNextActivity.this.getContentResolver().unregisterContentObserver(smsObserver);
        WithDrawNextActivity.this.getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, smsObserver);

        // 60000 ms with 1000 ms ticks gives a 60-second countdown on btnSendcode. It starts before
        // the request so the button is locked at once, and onError resets it.
        final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(this, btnSendcode, 60000L, 1000L);
        countDownTimer.start();

        // The body uses the logged-in user's salesman id rather than the saleManId from the
        // bundle.
        String body = RequestBuilder.getInstance().encodeWithdrawId(userInfo.sm_saleman_id, withdrawId);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance().getWithdrawSendCodeUrl()).tag(this);
        request.upJson(body).execute(new BaseCallback<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> rsp, Call call, Response response) {
                Log.e("注册验证码返回", rsp.toString());
                sendCodeResponse = rsp;
                // A reply without content shows the top-level msg. sendCodeResponse was already
                // assigned above, so validation will still pass its check.
                if (rsp.content == null) {
                    showToast(rsp.msg);
                    return;
                }
                switch (sendCodeResponse.content.businessCode) {
                    case 1:
                        showToast("验证码已发出");
                        etVercode.requestFocus();
                        break;
                    default:
                        showToast(rsp.content.message);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the countdown is stopped and reset, so the user can ask for a
                // code again right away.
                countDownTimer.stopAndReset(true);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in sendVerifyCode so the observer stops receiving SMS
        // changes once the screen is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * Checks run in order and stop at the first failure: empty password, password not six digits,
     * no code requested yet, empty code. Only when all pass is submitWithdraw called. The password
     * is trimmed; the code is not.
     */
    private void checkAndWithdraw() {
        verifyCode = etVercode.getText().toString();
        payPassword = cetSurewithdrawPaypsw.getText().toString().trim();

        if (TextUtils.isEmpty(payPassword)) {
            showToast("请输入密码");
        } else if (!payPassword.matches("\\d{6}")) {//判断6位由数字组成的密码或支付密码
            showToast("您输入的密码有误，请重新输入");
        } else if (sendCodeResponse == null) {
            showToast("请先获取验证码");

        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入手机验证码");

        } else {
            submitWithdraw();
        }

    }

    /**
     * 提交提现申请
     */
    private void submitWithdraw() {
        String url = ApiEndpoints.getInstance().getSubmitWithdrawRequestUrl();
        // Sends the bundle's saleManId with the server's withdrawId, the bundle amount and the two
        // values just entered.
        String body = RequestBuilder.getInstance().encodeWithdraw(saleManId, withdrawId,
                money, verifyCode, payPassword);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(body).execute(new BaseCallback<BaseResponse<WithDrawResponse>>(this) {
            @Override
            public void onSuccess(BaseResponse<WithDrawResponse> rsp, Call call, Response response) {
                try {
                    if (rsp.content != null) {
                        // On businessCode 1 the activity sets RESULT_OK with an empty intent and
                        // finishes, so the caller learns the withdrawal succeeded.
                        switch (rsp.content.businessCode) {
                            case 1:
                                withdrawResponse = rsp.content.data;
                                showToast("提现成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                showToast(rsp.content.message);
                                break;
                        }
                    } else {
                        showToast(rsp.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base error handling runs first, then ErrorHandler processes the HTTP
                // response for this activity.
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });

    }

    /**
     * 忘记密码
     */
    private void forgetPayPassword() {
        // State 0 opens ForgetPayPwdActivity with isPayPwd false and 1 with true; any other value
        // starts nothing.
        switch (payPwdState) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPayPwd", false);
                IntentUtils.startActivity(getContext(), ForgetPayPwdActivity.class, bundle);
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isPayPwd", true);
                IntentUtils.startActivity(getContext(), ForgetPayPwdActivity.class, bundle2);
                break;
        }
    }

    /**
     * Asks the server for a withdrawal id for the logged-in salesman; the result is stored in
     * withdrawId.
     */
    private void requestWithdrawId() {
        UserInfo userInfo = App.getInstance().getUserInfo();
        String url = ApiEndpoints.getInstance().getWithdrawalsAltUrl();
        String body = RequestBuilder.getInstance().encodeSaleManId(userInfo.sm_saleman_id);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(body).execute(new BaseCallback<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> rsp, Call call, Response response) {
                try {
                    if (rsp.content != null) {
                        switch (rsp.content.businessCode) {
                            case 1:
                                // content.data is a JSON string from which fastjson reads
                                // "withdrawid". A parse failure is caught below and leaves
                                // withdrawId unchanged.
                                JSONObject jsonObj = JSONObject.parseObject(rsp.content.data);
                                withdrawId = jsonObj.getString("withdrawid");
                                break;
                            default:
                                showToast(rsp.content.message);
                                break;
                        }
                    } else {
                        showToast(rsp.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });

    }
}
