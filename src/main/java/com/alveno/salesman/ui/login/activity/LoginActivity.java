/*
 * Runs the login screen in two modes, password or SMS code, chosen by the radio buttons and stored
 * through App.setLoginType. Both modes read the shared phone field. Code mode also depends on
 * requestVerifyCode having stored codePhone and codeResponse first. doLogin checks the input,
 * builds the body with RequestBuilder.encodeLogin and posts it tagged with this activity, so
 * onDestroy can cancel pending calls and unregister the SMS observer. On businessCode 1 the user
 * info and phone are saved and HomeActivity replaces this screen.
 */
package com.alveno.salesman.ui.login.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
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
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.home.activity.SetEnvActivity;
import com.alveno.salesman.ui.login.SmsCodeObserver;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;
import com.alveno.salesman.utils.UserPrefs;
import com.alveno.salesman.widget.ClearEditText;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.cet_phone_login)
    ClearEditText cet_phone;
    @BindView(R.id.cet_inputcode_login)
    ClearEditText cet_inputCode;

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.btn_sendcode_login)
    Button btn_sendCode;
    @BindView(R.id.piv_set_huanjing)
    PersonalItemView piv_set_huanjing;
    @BindView(R.id.vercode_login)
    TextView vercode;

    @BindView(R.id.rb_username_login)
    RadioButton rb_username;
    @BindView(R.id.rb_vercode_login)
    RadioButton rb_vercode;

    @BindView(R.id.ghs_indicator)
    View username_indicator;
    @BindView(R.id.fwz_indicator)
    View vercode_indicator;

    @BindView(R.id.cet_psd_login)
    ClearEditText cet_psd;
    @BindView(R.id.ll_psd_container)
    LinearLayout ll_psd_container;
    @BindView(R.id.ll_vercode_container)
    LinearLayout ll_vercode_container;
    @BindView(R.id.tv_forgetPwd)
    TextView tv_forgetPwd;

    /**
     * Phone read when a code was last requested. It is stored before validation, and code login
     * requires the typed phone to equal it.
     */
    private String codePhone;
    private String verifyPhone;
    private String verifyCode;
    private String loginPhone;
    private String password;
    /**
     * Last successful send-code reply of any businessCode. It stays null until one arrives, and
     * code login is blocked while it is null.
     */
    private BaseResponse codeResponse;
    /**
     * Created in initViews with cet_inputCode, and registered only after a code is requested for a
     * well-formed number.
     */
    SmsCodeObserver smsObserver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request posted with this activity as tag, which covers both the login call
        // and the send-code call.
        HttpClient.getInstance().cancelTag(this);
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        initToolbarTitle("登录");
        vercode.setText(CommonUtils.getVersionDisplay(this));
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        piv_set_huanjing.setOnClickListener(this);
        rb_vercode.setOnClickListener(this);
        rb_username.setOnClickListener(this);
        tv_forgetPwd.setOnClickListener(this);

        // performClick fires the listener registered just above, so the saved mode's indicator and
        // input container are shown at start.
        if(App.getInstance().isUsernameLogin()){
            rb_username.performClick();
        }else {
            rb_vercode.performClick();
        }

        // The send button starts disabled. It is enabled only by a saved username or by the text
        // listener below.
        btn_sendCode.setEnabled(false);
        smsObserver = new SmsCodeObserver(new Handler(), this, cet_inputCode);
        String username = UserPrefs.getInstance().getUserName();

        // Prefills the last successful login phone. This runs before the text listener is
        // attached, so the button is enabled here by hand.
        if (!TextUtils.isEmpty(username)) {
            cet_phone.setText(username);
            btn_sendCode.setEnabled(true);
        }

        // On each edit the send button is enabled and blue only for non-empty text. The number's
        // format is checked later in requestVerifyCode.
        cet_phone.setAfterTextChangedListener(new ClearEditText.AfterTextChangedListener() {
            @Override
            public void onAfterTextChanged(ClearEditText clearEditText, String s, boolean textValid) {
                btn_sendCode.setTextColor(TextUtils.isEmpty(s) ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.c_0086ed));
                btn_sendCode.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // The environment item is hidden, so its click case cannot be reached from this view.
        piv_set_huanjing.setVisibility(View.GONE);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_sendcode_login:          //获取手机验证码
                requestVerifyCode();
                break;
            // The two radio cases mirror each other. Each stores its mode in App and shows only
            // its own indicator and input container.
            case R.id.rb_username_login:
                App.getInstance().setLoginType(1);
                username_indicator.setVisibility(View.VISIBLE);
                vercode_indicator.setVisibility(View.GONE);
                ll_psd_container.setVisibility(View.VISIBLE);
                ll_vercode_container.setVisibility(View.GONE);
                break;
            case R.id.rb_vercode_login:
                App.getInstance().setLoginType(2);
                username_indicator.setVisibility(View.GONE);
                vercode_indicator.setVisibility(View.VISIBLE);
                ll_vercode_container.setVisibility(View.VISIBLE);
                ll_psd_container.setVisibility(View.GONE);
                break;
            case R.id.tv_forgetPwd:
                IntentUtils.startActivity(this, ForgetPwdActivity.class, (Serializable) null);
                break;
            case R.id.btn_login:
                // The event is recorded before validation, so it counts every tap, even when
                // doLogin stops on a toast.
                MobclickAgent.onEvent(this, "click_login");
                doLogin();
                break;
            case R.id.btn_register:
                IntentUtils.startActivity(this, RegisterActivity.class, (Serializable) null);
                break;
            case R.id.piv_set_huanjing:
                IntentUtils.startActivity(this, SetEnvActivity.class, (Serializable) null);
                break;
        }
    }

    /**
     * Checks the active mode's fields in order, shows the message for the first failure and
     * returns, then posts the encoded login. Each mode passes an empty string to encodeLogin for
     * the credential it does not use.
     */
    private void doLogin() {
        String reqData;
        boolean isUsernameLogin = App.getInstance().isUsernameLogin();
        if (isUsernameLogin) {
            loginPhone = cet_phone.getText().toString().trim();
            password = cet_psd.getText().toString().trim();

            if (TextUtils.isEmpty(loginPhone)) {
                showToast("请输入您的手机号");
                return;
            }
            // Accepts eleven digits that start with 1 and then 3, 4, 5, 7 or 8. For example,
            // 13812345678 passes, while 16012345678 and 1381234567 fail.
            if (!loginPhone.matches("^1[34578]\\d{9}$")) {
                showToast("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            // Accepts 6 to 16 letters or digits only. For example, abc123 passes, abc12 is too
            // short and abc_123 has a disallowed character.
            if (!password.matches("^[0-9A-Za-z]{6,16}$")) {
                showToast("密码为6-16位数字和字母组合");
                return;
            }
            reqData = RequestBuilder.getInstance().encodeLogin(loginPhone, "", password);
        } else {
            verifyCode = cet_inputCode.getText().toString().trim();
            verifyPhone = cet_phone.getText().toString().trim();

            if (TextUtils.isEmpty(verifyPhone)) {
                showToast("请输入您的手机号码");
                return;
            }
            if (!verifyPhone.matches("^1[34578]\\d{9}$")) {
                showToast("请输入正确的手机号");
                return;
            }
            // A code must have been requested for this exact number. Requesting for 13812345678
            // and then editing the field to 13912345678 stops here.
            if (!verifyPhone.equals(codePhone)) {
                showToast("请先获取验证码");
                return;
            }
            // codeResponse is set by any successful send-code reply, even one with a businessCode
            // other than 1, so this check only proves that a reply arrived.
            if (codeResponse == null) {
                showToast("请先获取验证码");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("请输入手机验证码");
                return;
            }
            // Sends codePhone, which equals verifyPhone after the check above.
            reqData = RequestBuilder.getInstance().encodeLogin(codePhone, verifyCode, "");
        }

        PostRequest post = HttpClient.post(ApiEndpoints.getInstance().getLoginUrl()).tag(this);
        post.upJson(reqData).execute(new BaseCallback<BaseResponse<UserInfo>>(this) {
            @Override
            public void onSuccess(BaseResponse<UserInfo> uR, Call call, Response response) {
                // Only businessCode 1 logs in. Any other value shows the server message and leaves
                // the screen as it is.
                switch (uR.content.businessCode) {
                    case 1:
                        UserInfo userInfo = uR.content.data;
                        App.getInstance().setUserInfo(userInfo);
                        // Saves the phone for prefill next time. In code mode, codePhone equals
                        // the entered phone.
                        UserPrefs.getInstance().setUserName(App.getInstance().isUsernameLogin() ? loginPhone : codePhone);
                        App.getInstance().initOkGo();
                        IntentUtils.startActivity(LoginActivity.this, HomeActivity.class, (Serializable) null);
                        // Closes this screen once HomeActivity has been started.
                        LoginActivity.this.finish();
                        break;
                    default:
                        LoginActivity.this.showToast(uR.content.message);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(LoginActivity.this.getContext(), response, activity);
            }
        });
    }

    /**
     * Reads the phone and rejects empty or malformed numbers. It then starts SMS watching and a
     * countdown on the send button before posting the code request.
     */
    private void requestVerifyCode() {
        // Stored before validation, so a rejected number still replaces the earlier codePhone. No
        // valid phone can then equal it, so code login is refused until a valid request is made.
        codePhone = cet_phone.getText().toString().trim();
        if (TextUtils.isEmpty(codePhone)) {
            showToast("请输入手机号");
            return;
        }
        if (!codePhone.matches("^1[34578]\\d{9}$")) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else {
            Log.e("获取验证码手机号----------", codePhone);
            // Watches the SMS provider and its descendants. The observer was built with
            // cet_inputCode; it is unregistered first so that it is registered at most once, and
            // again in onDestroy.
            getContentResolver().unregisterContentObserver(smsObserver);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            // Runs for 60000 ms in 1000 ms steps. It starts before the request so the button
            // reacts at once, and it is reset on error.
            final ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(this, btn_sendCode, 60000L, 1000L);
            countDownTimer.start();

            String reqData = RequestBuilder.getInstance().encodePhoneNo(codePhone);
            PostRequest postRequest = HttpClient.post(ApiEndpoints.getInstance().getSendCodeUrl()).tag(this);
            postRequest.upJson(reqData).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> bR, Call call, Response response) {
                    Log.e("注册验证码返回", bR.toString());
                    codeResponse = bR;
                    switch (bR.content.businessCode) {
                        case 1:
                            LoginActivity.this.showToast("验证码已发出");
                            // Focus moves to the code field only when the server reports that the
                            // code was sent.
                            cet_inputCode.requestFocus();
                            break;
                        default:
                            LoginActivity.this.showToast(bR.content.message);
                            break;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Resets the countdown so a failed request can be retried without waiting the
                    // full 60000 ms.
                    countDownTimer.stopAndReset(true);
                    ErrorHandler.handleError(LoginActivity.this.getContext(), response, activity);
                }
            });
        }
    }

}
