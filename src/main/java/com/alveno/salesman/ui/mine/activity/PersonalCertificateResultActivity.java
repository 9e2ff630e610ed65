/*
 * Shows the outcome of a real-name verification, chosen by the integer extra auth_type in the
 * launching intent. Status 2 shows the authentic_result_ok image with tip1 and hides the retry
 * button, and 1 shows authentic_result_in with tip2. Status 3 shows the retry button and asks the
 * server for the current status so the reason can be displayed. The retry button reopens the
 * verification form with a retry flag and closes this screen.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.mine.bean.AuthenticStatus;
import com.alveno.salesman.utils.IntentUtils;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalCertificateResultActivity extends BaseActivity{
    @BindView(R.id.iv_pAuthentic_result)
    ImageView iv_pAuthentic_result;
    @BindView(R.id.tv_pAuthentic_result)
    TextView tv_pAuthentic_result;
    @BindView(R.id.btn_retry_certicate)
    TextView btn_retry_certicate;
    /**
     * Holds auth_type converted to text, so the branches below compare strings rather than ints.
     */
    String authType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certificate_result);
        initViews();
    }

    public void initViews() {
        initToolbar("实名认证",R.drawable.title_niv_back,0);
        // A missing extra defaults to -1 and becomes "-1". That value reaches the final else
        // branch, as does any value other than 1, 2 or 3.
        authType=getIntent().getIntExtra("auth_type",-1)+"";
        if (!TextUtils.isEmpty(authType)){
            if (authType.equals("2")){
                iv_pAuthentic_result.setBackgroundResource(R.drawable.authentic_result_ok);
                tv_pAuthentic_result.setText(R.string.person_authentic_tip1);
                btn_retry_certicate.setVisibility(View.GONE);
            }else if (authType.equals("1")){
                iv_pAuthentic_result.setBackgroundResource(R.drawable.authentic_result_in);
                tv_pAuthentic_result.setText(R.string.person_authentic_tip2);
            }else if (authType.equals("3")){
                // For status 3 the image and text keep their layout defaults until
                // loadAuthStatus's response replaces them.
                btn_retry_certicate.setVisibility(View.VISIBLE);
                loadAuthStatus();
            }else {
                iv_pAuthentic_result.setBackgroundResource(R.drawable.authentic_result_in);
                tv_pAuthentic_result.setText("出错啦");
            }
        }
    }

    /**
     * Posts the salesman id to the real-name status endpoint. The screen changes only when data is
     * present, businessCode is 1 and status is 3. Missing data or another code shows a toast built
     * from the response.
     */
    public void loadAuthStatus() {
        String url = ApiEndpoints.selectRealnameStatusUrl;
        String params = RequestBuilder.getInstance().encodeSaleManIdOnly(App.getInstance().getUserInfo().sm_saleman_id);
        HttpClient.
                post(url).
                tag(this).
                upJson(params).
                execute(new BaseCallback<BaseResponse<AuthenticStatus>>(PersonalCertificateResultActivity.this,true) {
                    @Override
                    public void onSuccess(BaseResponse<AuthenticStatus> response, Call call, Response rawResponse) {
                        try {
                            // Any exception thrown while reading the response is caught and
                            // ignored below, leaving the screen as it was.
                            if (response.content.data!=null){
                                switch (response.content.businessCode){
                                    case 1:
                                        AuthenticStatus status=response.content.data;
                                        // Any status other than 3 leaves the view untouched. For
                                        // remark X the text becomes the not-passed line, a line
                                        // break, then the reason label followed by X.
                                        if (status.status==3){
                                            iv_pAuthentic_result.setBackgroundResource(R.drawable.authentic_result_in);
                                            tv_pAuthentic_result.setText("认证未通过\n原因："+status.remark);
                                        }
                                        break;
                                    default:
                                        showToast(ErrorHandler.getMessage(response.toString()));
                                        break;
                                }
                            }else {
                                showToast(ErrorHandler.getMessage(response.toString()));
                            }
                        } catch (Exception e){
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Runs after the base callback's own error handling and passes the raw
                        // response to ErrorHandler with this activity's context.
                        ErrorHandler.handleError(PersonalCertificateResultActivity.this.getContext(), response, activity);                    }
                });

    }

    @Override
    @OnClick(R.id.btn_retry_certicate)
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_retry_certicate:
                Bundle bundle = new Bundle();
                // The flag tells the verification form this is a retry. finish() then removes this
                // screen, so Back from the form skips it.
                bundle.putBoolean("isRetryCerticate", true);
                IntentUtils.startActivity(getContext(), PersonalCertificateActivity.class, bundle);
                finish();
                break;
        }
    }
}
