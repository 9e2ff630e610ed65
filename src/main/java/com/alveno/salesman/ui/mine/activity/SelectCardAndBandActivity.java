/*
 * Offers a bind-card button that first asks the server for the salesman's real-name status and
 * routes by it. A click reaches onClick through the generated binding, and bindCard posts the
 * salesman id. On business code 1, status 0 opens the verification form with no extras, and any
 * other status opens the result screen with the status as auth_type. Other codes toast the server
 * message, and missing data toasts a message parsed from the response.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.RealNameStatusResponse;
import com.alveno.salesman.utils.IntentUtils;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

public class SelectCardAndBandActivity extends BaseActivity {

    /**
     * The last status returned by the server, overwritten on each successful lookup and read only
     * inside the callback.
     */
    private RealNameStatusResponse realNameStatus;

    @BindView(R.id.bandCard)
    Button bandCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card_and_band);
        // Binds the @BindView field and the @OnClick handler to this activity after the layout is
        // set.
        ButterKnife.bind(this);
        initToolbar("选择银行卡", R.drawable.title_niv_back, 0);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    @OnClick({R.id.bandCard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bandCard: {
                bindCard();
                break;
            }
        }
    }

    private void bindCard() {
        UserInfo userInfo = App.getInstance().getUserInfo();
        String url = ApiEndpoints.getInstance().getSelectRealnameStatusUrl();
        // encodeSaleManId builds the JSON body from the logged-in user's salesman id, read from
        // App at click time.
        String params = RequestBuilder.getInstance().encodeSaleManId(userInfo.sm_saleman_id);
        HttpClient.post(url)
                .tag(this)
                .upJson(params)
                .execute(new BaseCallback<BaseResponse<RealNameStatusResponse>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<RealNameStatusResponse> response, Call call, Response rawResponse) {
                        try {
                            // When data is null the message comes from ErrorHandler parsing the
                            // whole response; with data present but a non-1 code, content.message
                            // is shown directly.
                            if (response.content.data != null) {
                                switch (response.content.businessCode) {
                                    case 1: {
                                        realNameStatus = response.content.data;
                                        // Status 0 means the user is sent to fill in the form. For
                                        // example, status 2 puts auth_type=2 in the bundle, which
                                        // the result screen shows as its first case, and unknown
                                        // values reach its fallback.
                                        switch (realNameStatus.status) {
                                            case 0:
                                                // The cast selects the IntentUtils.startActivity
                                                // overload that takes a Context and a Serializable.
                                                IntentUtils.startActivity(SelectCardAndBandActivity.this, PersonalCertificateActivity.class, (Serializable) null);
                                                break;
                                            default:
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("auth_type", realNameStatus.status);
                                                IntentUtils.startActivity(SelectCardAndBandActivity.this, PersonalCertificateResultActivity.class, bundle);
                                                break;
                                        }
                                        break;
                                    }
                                    default:
                                        showToast(response.content.message);
                                        break;
                                }
                            } else {
                                showToast(ErrorHandler.getMessage(response.toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ErrorHandler.handleError(SelectCardAndBandActivity.this.getContext(), response, activity);
                    }
                });
    }
}
