/*
 * Sets a payment password of exactly six digits. When the "isPayPwd" extra is true (payPwdMode),
 * the screen also requires the user's phone and an SMS code. sendSmsCode() checks the phone,
 * starts a 60-second countdown on the code button, posts the request and stores the requestId from
 * the reply. submitNewPayPwd() checks every input in a fixed order and posts them with that
 * requestId, and it closes the screen when the business code is 1. requestId stays empty until an
 * SMS reply sets it, and submit sends whatever value it holds at that moment.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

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
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.widget.PersonalItemView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPayPwdActivity extends BaseActivity {

    @BindView(R.id.piv_fPayPwd_phone)         PersonalItemView piv_fPayPwd_phone;
    @BindView(R.id.piv_fPayPwd_code)          PersonalItemView piv_fPayPwd_code;
    @BindView(R.id.piv_fPayPwd_newPayPwd)     PersonalItemView piv_fPayPwd_newPayPwd;
    @BindView(R.id.piv_fPayPwd_sureNewPayPwd) PersonalItemView piv_fPayPwd_sureNewPayPwd;

    /**
     * When false, the phone and code rows are hidden and their checks are skipped in
     * submitNewPayPwd.
     */
    boolean payPwdMode = false;   //标识设置/修改支付密码
    /**
     * Set by sendSmsCode's success reply and read by submitNewPayPwd.
     */
    String  requestId  = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypwd);

        initView();
    }


    private void initView() {
        initToolbarTitle("设置支付密码");
        setLeftIconVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payPwdMode = bundle.getBoolean("isPayPwd", false);
        }

        if (payPwdMode) {
            piv_fPayPwd_code.setVisibility(View.VISIBLE);
            piv_fPayPwd_phone.setVisibility(View.VISIBLE);
            // The phone is prefilled from the logged-in user's info, and the lines below keep the
            // soft keyboard and clear icon from changing it.
            piv_fPayPwd_phone.getType1Editext().setText(App.getInstance().getUserInfo().phone);
        } else {
            piv_fPayPwd_phone.setVisibility(View.GONE);
            piv_fPayPwd_code.setVisibility(View.GONE);
        }
        piv_fPayPwd_code.getType1CodeBtn().setOnClickListener(this);

        piv_fPayPwd_newPayPwd.getType1Editext().setTransformationMethod(PasswordTransformationMethod.getInstance());
        piv_fPayPwd_sureNewPayPwd.getType1Editext().setTransformationMethod(PasswordTransformationMethod.getInstance());
        piv_fPayPwd_phone.getType1Editext().setInputType(InputType.TYPE_NULL);
        piv_fPayPwd_phone.getType1Editext().setMyClearIconVisible(false);
    }


    @Override
    @OnClick({
            R.id.btn_modiffy,
            R.id.btn_type1_getCode
    })
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_modiffy:
                submitNewPayPwd();
                break;

            case R.id.btn_type1_getCode:
                // Outside payPwdMode the code row is hidden, and a click on its button does
                // nothing.
                if (payPwdMode) sendSmsCode();
                break;
        }
    }


    private void submitNewPayPwd() {
        String newPhone      = piv_fPayPwd_phone.getType1Editext().getText().toString().trim();
        String smsCode       = piv_fPayPwd_code.getType1Editext().getText().toString().trim();
        String newPayPwd     = piv_fPayPwd_newPayPwd.getType1Editext().getText().toString().trim();
        String sureNewPayPwd = piv_fPayPwd_sureNewPayPwd.getType1Editext().getText().toString().trim();

        // The first failing check shows its toast and ends the method. The phone must be 11 digits
        // that start with 1 followed by 3–9, so "13800000000" passes and "12800000000" fails. The
        // password must be exactly six digits, so "12345a" fails.
        if (payPwdMode && TextUtils.isEmpty(newPhone)) {
            showToast("请输入手机号");
        } else if (payPwdMode && !newPhone.matches("^1[3-9]\\d{9}$")) {
            showToast("请输入正确的手机号");
        } else if (payPwdMode && TextUtils.isEmpty(smsCode)) {
            showToast("请输入手机验证码");
        } else if (TextUtils.isEmpty(newPayPwd)) {
            showToast("请输入密码");
        } else if (!newPayPwd.matches("\\d{6}")) {
            showToast("请输入6位数字");
        } else if (TextUtils.isEmpty(sureNewPayPwd)) {
            showToast("请再次输入密码");
        } else if (!newPayPwd.equals(sureNewPayPwd)) {
            showToast("两次密码输入不一致");
        } else {
            // payPwdMode, requestId and smsCode are sent together with the new password in one
            // request body.
            String params = RequestBuilder.getInstance().encodePasswordReset(App.getInstance().getUserInfo().sm_saleman_id, payPwdMode, requestId, smsCode, newPayPwd);
            String url    = ApiEndpoints.getInstance().createOrUpdatePayPwdUrl;
            HttpClient.post(url)
                    .tag(this)
                    .upJson(params)
                    .execute(new BaseCallback<BaseResponse<String>>(this) {
                        @Override public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                            switch (stringBaseResponse.content.businessCode) {
                                case 1:
                                    showToast("修改成功");
                                    // Closes the screen only when the business code is 1; any
                                    // other code shows the server's message.
                                    finish();
                                    break;

                                default:
                                    showToast(stringBaseResponse.content.message);
                                    break;
                            }
                        }

                        @Override public void onError(Call call, Response response, Exception ex) {
                            super.onError(call, response, ex);
                            ErrorHandler.handleError(getContext(), response, activity);
                        }
                    });
        }
    }


    private void sendSmsCode() {
        String phoneNo = piv_fPayPwd_phone.getType1Editext().getText().toString().trim();
        if (!phoneNo.matches("^1[3-9]\\d{9}$")) {
            showToast("请输入正确的手机号码");
        } else {
            // Counts down 60,000 ms in 1,000 ms ticks on the code button. It starts before the
            // request is sent, so the button is locked at once.
            final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(this, piv_fPayPwd_code.getType1CodeBtn(), 1000 * 60, 1000);
            countDownTimer.start();
            String params = RequestBuilder.getInstance().encodePhoneBySaleMan(App.getInstance().getUserInfo().sm_saleman_id, phoneNo);
            String url    = ApiEndpoints.getInstance().sendMsgPasswordUrl;
            HttpClient.post(url)
                    .tag(this)
                    .upJson(params)
                    .execute(new BaseCallback<BaseResponse<String>>(this) {
                        @Override public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                            Log.e("注册验证码返回", stringBaseResponse.toString());
                            // When the reply has no content, its top-level msg is shown instead.
                            if (stringBaseResponse.content == null) {
                                showToast(stringBaseResponse.msg);
                                return;
                            }
                            switch (stringBaseResponse.content.businessCode) {
                                case 1:
                                    showToast("验证码已发出");
                                    String dataStr = stringBaseResponse.content.data;
                                    JSONObject obj = null;
                                    try {
                                        // data is parsed as a JSON object. optString gives "" when
                                        // requestId is absent, and a parse failure leaves the
                                        // earlier requestId in place.
                                        obj = new JSONObject(dataStr);
                                        requestId = obj.optString("requestId");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                default:
                                    showToast(stringBaseResponse.content.message);
                                    break;
                            }
                        }

                        @Override public void onError(Call call, Response response, Exception ex) {
                            // A failed request stops the countdown that was started before
                            // sending.
                            countDownTimer.stopAndReset(true);
                            ErrorHandler.handleError(getContext(), response, activity);
                        }
                    });
        }
    }
}
