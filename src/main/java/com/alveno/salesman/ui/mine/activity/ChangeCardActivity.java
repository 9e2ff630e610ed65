/*
 * Lets the salesman replace their bank card. Holder name, ID number and phone come from the card
 * object in the launching intent and are shown masked. The user picks the bank, city and branch in
 * three child screens, and onActivityResult stores the ids and labels they return. The user also
 * types the new card number and requests an SMS code sent to the stored phone. validateInput
 * checks the form in a fixed order, and submitChangeCard posts the new binding and finishes with
 * RESULT_OK on success.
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
import com.alveno.salesman.network.callback.StringCallback;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.login.SmsCodeObserver;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.BankBean;
import com.alveno.salesman.ui.mine.bean.BankBranchBean;
import com.alveno.salesman.ui.mine.bean.BankCardRespose;
import com.alveno.salesman.ui.mine.bean.BankCity;
import com.alveno.salesman.ui.mine.bean.BankProvince;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.ClearEditText;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更换银行卡
 */

public class ChangeCardActivity extends BaseActivity {

    @BindView(R.id.et_cardNumber)
    ClearEditText etCardNumber;
    @BindView(R.id.et_ID_number)
    TextView etIDNumber;
    @BindView(R.id.et_phone_number)
    TextView etPhoneNumber;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.true_name)
    TextView trueName;
    @BindView(R.id.tv_select_band)
    TextView tvSelectBand;
    @BindView(R.id.tv_open_city)
    TextView tvOpenCity;
    @BindView(R.id.tv_bankInfo)
    TextView tvBankInfo;

    /**
     * Set by any code response that reaches onSuccess, accepted or not; validateInput uses its
     * presence to require that a code was requested before saving.
     */
    private BaseResponse codeResponse;

    SmsCodeObserver smsObserver;

    /**
     * Request codes for the bank and city pickers and the branch screen; the branch screen's
     * outcome is read from its own result codes instead.
     */
    public final static int REQUEST_BANK = 7001;
    public final static int REQUEST_CITY = 7002;
    public final static int REQUEST_BRANCH = 7003;
    private BankCardRespose cardInfo;
    private BaseResponse<String> lastResponse;
    private BankBranchBean branchBean;
    private BankProvince province;
    private BankBean bankBean;
    private BankCity city;

    /**
     * Ids filled by onActivityResult and sent by submitChangeCard; bankId, provinceId and cityId
     * must all be set before the branch screen can open.
     */
    private String bankId;
    private String provinceId;
    private String cityId;
    private String branchCode;
    private String bankCode;
    private String provinceName;
    private String cityName;
    private String branchName;
    /**
     * Form values captured by validateInput and read by submitChangeCard.
     */
    private String cardNumber;
    private String bankName;
    private String cityText;
    private String branchNameText;
    private String holderName;
    private String idCard;
    private String mobile;
    private String verifyCode;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_card);
        initData();
    }

    public void initData() {
        initToolbar("更换银行卡", R.drawable.title_niv_back, 0);
        // The observer fills etVerificationCode from incoming SMS once it is registered in
        // sendSmsCode; onDestroy unregisters it.
        smsObserver = new SmsCodeObserver(new Handler(), this, etVerificationCode);
        Intent intent = getIntent();
        if (intent != null) {
            cardInfo = (BankCardRespose) intent.getSerializableExtra("bean");
            // The first character is replaced by one asterisk, e.g. a three-character name shows
            // as an asterisk plus its last two characters; an empty name throws here.
            String truename = cardInfo.name;
            String showName = "*" + truename.substring(1, truename.length());
            trueName.setText(showName);

            String idCard = cardInfo.idCard;
            // Keeps the first six characters and everything from index 14 on, so an 18-character
            // ID shows 6 characters, 8 asterisks and its last 4; an ID shorter than 14 characters
            // throws.
            String show = idCard.substring(0, 6) + "********" + idCard.substring(14, idCard.length());
            etIDNumber.setText(show);

            String phone = cardInfo.phone;
            // Keeps the first 3 and last 4 digits, so an 11-digit number shows as 3 digits, four
            // asterisks and 4 digits.
            String showPhone = phone.substring(0,3) + "****" + phone.substring(phone.length() - 4);
            etPhoneNumber.setText(showPhone);
        } else {
            showToast("数据加载失败");
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    @OnClick({R.id.tv_select_band, R.id.tv_open_city, R.id.tv_bankInfo, R.id.btn_get_code, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            //选择银行
            case R.id.tv_select_band:
                // The cast selects the Serializable overload of startActivityForResult, and no
                // extra is passed.
                IntentUtils.startActivityForResult(this, BankActivity.class, (Serializable) null, REQUEST_BANK);
                break;
            //选择开户城市
            case R.id.tv_open_city:
                IntentUtils.startActivityForResult(this, BankCityActivity.class, (Serializable) null, REQUEST_CITY);
                break;
            case R.id.tv_bankInfo:
                // The branch list depends on the bank, province and city, so all three must be
                // chosen first; their ids go in the bundle.
                if (TextUtils.isEmpty(bankId)) {
                    showToast("请先选择银行");
                    return;
                }

                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
                    showToast("请先选择开户城市");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("CityID", cityId);
                bundle.putString("ProvinceID", provinceId);
                bundle.putString("BankCardID", bankId);
                IntentUtils.startActivityForResult(this, BankBranchActivity.class, bundle, REQUEST_BRANCH);
                break;
            //获取验证码
            case R.id.btn_get_code:
                sendSmsCode();
                break;
            case R.id.btn_save:
                validateInput();
                break;
        }
    }

    /**
     * Checks the stored phone, starts a 60-second countdown on the button ticking each second, and
     * requests a code for that phone.
     */
    private void sendSmsCode() {
        phone = cardInfo.phone;
        // Accepts 11 digits starting with 1 and a second digit of 3 to 9. The number comes from
        // cardInfo, not from user input.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            showToast("请输入正确的手机号码");
        } else {
            // Registered before the request so a code arriving quickly is still caught, and
            // unregistered first so a repeated request leaves one observer.
            getContentResolver().unregisterContentObserver(smsObserver);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(this, btnGetCode, 60000L, 1000L);
            countDownTimer.start();
            String body = RequestBuilder.getInstance().encodePhone(phone);
            HttpClient.post(ApiEndpoints.getInstance().getUpdateBindCardCodeUrl()).tag(this).upJson(body).execute(new BaseCallback<BaseResponse<String>>(this) {
                @Override
                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                    Log.e("注册验证码返回", response.toString());
                    codeResponse = response;
                    // With no content, the top-level msg is shown, and codeResponse still counts
                    // as a requested code.
                    if (response.content == null) {
                        showToast(response.msg);
                        return;
                    }
                    switch (response.content.businessCode) {
                        case 1:
                            showToast("验证码已发出");
                            etVerificationCode.requestFocus();
                            break;
                        default:
                            showToast(response.content.message);
                            break;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure, the countdown is stopped and reset rather than left running.
                    countDownTimer.stopAndReset(true);
                    ErrorHandler.handleError(getContext(), response, activity);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in sendSmsCode, which happens only when a code is requested.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * Reads the form and the stored card details into fields, then shows the toast of the first
     * check that fails, in this order: card number present, 15 to 19 digits, bank, city, branch,
     * code requested, code present, code of exactly six digits. Only when all pass does
     * submitChangeCard run. The bank, city and branch checks test label text, not ids. Example:
     * "6222 0000" keeps its inner space after trim and fails the digit check.
     */
    private void validateInput() {
        cardNumber = etCardNumber.getText().toString().trim();
        bankName = tvSelectBand.getText().toString().trim();
        cityText = tvOpenCity.getText().toString().trim();
        branchNameText = tvBankInfo.getText().toString().trim();
        holderName = cardInfo.name;
        idCard = cardInfo.idCard;
        mobile = cardInfo.phone;
        verifyCode = etVerificationCode.getText().toString().trim();

        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入您的银行卡号");
        } else if (!cardNumber.matches("^\\d{15,19}$")) {
            showToast("银行卡号输入错误");
        } else if (TextUtils.isEmpty(bankName)) {
            showToast("请选择您的开户银行");
        } else if (TextUtils.isEmpty(cityText)) {
            showToast("请选择您的开户城市");
        } else if (TextUtils.isEmpty(branchNameText)) {
            showToast("请选择支行信息");
        } else if (codeResponse == null) {
            showToast("请先获取验证码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入您的支付密码");
        } else if (!verifyCode.matches("\\d{6}")) {
            showToast("您输入的支付密码有误，请重新输入");
        } else {
            submitChangeCard();
        }
    }

    /**
     * Sends the stored phone, the code, the new card number, the picked bank, province, city and
     * branch ids, and the salesman id. The raw string reply is parsed by ErrorHandler:
     * businessCode 1 finishes with RESULT_OK, any other code shows the server message, and a
     * parsing exception shows the generic error string.
     */
    private void submitChangeCard() {
        UserInfo userInfo = App.getInstance().getUserInfo();
        String url = ApiEndpoints.getInstance().getUpdateBankCardUrl();
        String body = RequestBuilder.getInstance().encodeBankBinding(mobile, verifyCode, cardNumber, bankId, bankCode,
                provinceId, cityId, branchCode, userInfo.sm_saleman_id);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(body).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if (ErrorHandler.getBusinessCode(s) == 1) {
                        showToast("更换银行卡成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String message = ErrorHandler.getMessage(s);
                        showToast(message);
                    }

                } catch (Exception e) {
                    showToast(getResources().getString(R.string.error));
                } finally {
                    // The finally block dismisses the loading dialog whichever branch of the
                    // success handler ran.
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });

    }

    /**
     * Bank and city results arrive with RESULT_OK and are matched by request code. Branch results
     * are matched only by the branch screen's own result codes, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BANK:
                    if (data != null) {//设置银行
                        bankBean = (BankBean) data.getSerializableExtra(BankActivity.EXTRA_BANK);
                        if (bankBean != null) {
                            bankCode = bankBean.bankcode;
                            bankId = bankBean.bankId;
                            tvSelectBand.setText(bankBean.name);
                        }
                    }
                    break;
                case REQUEST_CITY:
                    if (data != null) {
                        province = (BankProvince) data.getSerializableExtra(BankCityActivity.EXTRA_PROVINCE);
                        city = (BankCity) data.getSerializableExtra(BankCityActivity.EXTRA_CITY);
                        if (province != null) {
                            provinceName = province.v.trim();
                            provinceId = province.k;
                        }
                        if (city != null) {
                            cityName = city.v.trim();
                            cityId = city.k;
                        }

                        // Province and city ids update independently, but the label changes only
                        // when both came back.
                        if (province != null && city != null)
                            tvOpenCity.setText(province.v.trim() + " " + city.v.trim());
                    }
                    break;
                default:

                    break;
            }
        }
        if (resultCode == BankBranchActivity.RESULT_INPUT_OK) {
            if (data != null) {
                branchName = data.getStringExtra(BankBranchActivity.EXTRA_BANK_BRANCH_INFO);
                // A typed branch has no code from the list, so "0" is sent with the free text as
                // its name; a picked branch supplies its k code and v name below.
                branchCode = "0";
                tvBankInfo.setText(branchName);
            }
        }
        if (resultCode == BankBranchActivity.RESULT_BRANCH_SELECTED) {
            if (data != null) {
                branchBean = (BankBranchBean) data.getSerializableExtra(BankBranchActivity.EXTRA_BANK_BRANCH_INFO);
                if (branchBean != null) {
                    branchName = branchBean.v;
                    branchCode = branchBean.k;
                    tvBankInfo.setText(branchName);
                }
            }
        }
    }
}
