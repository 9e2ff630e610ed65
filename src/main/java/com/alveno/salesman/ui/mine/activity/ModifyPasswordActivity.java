/*
 * Lets a logged-in salesman change the login password. A click on the forget link opens the reset
 * screen. A click on the modify button runs submitModifyPassword, which calls
 * checkAndGetNewPassword to read and validate the three inputs into fields, then posts the old and
 * new password with the user's salesman id. A success business code closes the screen, and any
 * other code shows the server's message.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.login.activity.ForgetPwdActivity;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改登录密码
 */

public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Filled by checkAndGetNewPassword on every submit, even when validation fails;
     * submitModifyPassword reads lastPassword from here.
     */
    String lastPassword;
    String newPassword;
    String confirmPassword;
    @BindView(R.id.tv_forgetPassword)
    TextView tv_forgetPassword;
    @BindView(R.id.piv_lastPwd)
    PersonalItemView piv_lastPwd;
    @BindView(R.id.piv_newPwd)
    PersonalItemView piv_newPwd;
    @BindView(R.id.piv_SurenewPwd)
    PersonalItemView piv_SurenewPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initTitleBar();
    }

    public void initTitleBar() {
        initToolbar("修改密码", R.drawable.title_niv_back, 0);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @OnClick({R.id.tv_forgetPassword, R.id.btn_modiffy})
    public void onMyBtnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetPassword:
                // The cast picks the Serializable overload of startActivity, so the reset screen
                // starts with no extra data.
                IntentUtils.startActivity(getContext(), ForgetPwdActivity.class, (Serializable) null);
                break;
            case R.id.btn_modiffy:
                submitModifyPassword();
                break;
        }
    }

    public void submitModifyPassword() {
        // An empty string means a check failed and its toast is already shown, so nothing is sent.
        String newPassword=checkAndGetNewPassword();
        if(!TextUtils.isEmpty(newPassword)){
            PostRequest request = HttpClient.post(ApiEndpoints.upPasswordUrl).tag(this);
            // The new password is passed twice, filling both the new and the confirm slots of the
            // request body.
            String bodyStr =  RequestBuilder.getInstance().encodeChangePassword(App.getInstance().getUserInfo().sm_saleman_id,lastPassword,newPassword,newPassword);
            request.upJson(bodyStr).execute(new BaseCallback<BaseResponse<String>>(this) {

                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    // Code 1 shows a success toast and closes the screen; any other code shows the
                    // server's message and leaves the inputs as typed.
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
     * Checks run in a fixed order and only the first failure is toasted. Values are trimmed first,
     * so " abc123 " counts as abc123.
     */
    public String checkAndGetNewPassword() {
        String result = "";
        lastPassword =  piv_lastPwd.getType1Editext().getText().toString().trim();
        newPassword =  piv_newPwd.getType1Editext().getText().toString().trim();
        confirmPassword = piv_SurenewPwd.getType1Editext().getText().toString().trim();
        if (TextUtils.isEmpty(lastPassword)) {
            showToast("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
        } else if (newPassword.length() < 6 || !newPassword.matches("^(?=.*\\d)(?=.*[a-zA-Z]).{6,16}$")) {
            showToast("密码为6-16位数字和字母组合");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请再次输入新密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("确认密码与新密码不一致，请重新输入");
        } else if (!newPassword.matches("^(?=.*\\d)(?=.*[a-zA-Z]).{6,16}$") || !confirmPassword.matches("^(?=.*\\d)(?=.*[a-zA-Z]).{6,16}$")){
            showToast("请输入6-16位数字和字母组合");
        }else{
            result = newPassword;
        }
        return result;
    }
}
