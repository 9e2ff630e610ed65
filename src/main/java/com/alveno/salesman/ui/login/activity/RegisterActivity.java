/*
 * Runs the salesman sign-up screen: it collects a nickname, phone, SMS code, password, a service
 * area and business categories, checks them locally, and posts them to the register endpoint. A
 * code is first requested through sendVerifyCode, which records the phone it was sent to and the
 * server's reply. submitRegister refuses to post unless the current phone matches that number and
 * a reply has arrived. Service area and categories come back from two picker activities through
 * onActivityResult, which stores them in fields and shows them as text. An SMS content observer,
 * registered when a code is requested, fills the code field, and leaving the screen goes through a
 * confirm dialog.
 */
package com.alveno.salesman.ui.login.activity;

import android.app.Dialog;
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
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.login.SmsCodeObserver;
import com.alveno.salesman.ui.login.bean.CategoryInfo;
import com.alveno.salesman.ui.login.bean.CityInfo;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.login.bean.ProvinceInfo;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.ButtonCountDownTimer;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_name)
    ClearEditText et_name;
    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_vercode)
    ClearEditText et_vercode;
    @BindView(R.id.btn_sendcode_register)
    Button btn_sendcode_register;
    @BindView(R.id.et_psd)
    ClearEditText et_psd;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_pinlei)
    TextView tv_pinlei;
    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Extra keys under which the ServiceRangeActivity result carries the chosen province, city and
     * district objects.
     */
    public final static String PROVINCE_KEY = "province";
    public final static String CITY_KEY = "city";
    public final static String DISTRICT_KEY = "district";
    /**
     * Request codes that onActivityResult uses to tell the service-range result from the category
     * result.
     */
    public final static int REQUEST_SERVICE_RANGE = 1;
    public final static int REQUEST_CATEGORY = 2;
    SmsCodeObserver smsObserver;
    private Dialog exitDialog;
    /**
     * phone is the number read at submit time; sentPhone is the number the last code request was
     * made for, and the two must match before registering.
     */
    private String phone;
    private String sentPhone;

    private ProvinceInfo province;
    private CityInfo city;
    private DistrictInfo district;
    /**
     * Current category picks, passed to the picker so it opens with them and replaced by whatever
     * it returns; their categoryTabId values are joined into the register request.
     */
    private ArrayList<CategoryInfo> selectedCategories = new ArrayList<>();
    private String otherCategory;
    /**
     * Set by the code request's success callback whatever businessCode it carries; being non-null
     * is one of the preconditions checked in submitRegister.
     */
    private BaseResponse lastResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    private void initView() {
        initToolbarTitle("注册");
        setLeftIconVisibility(View.VISIBLE);
        btn_sendcode_register.setEnabled(false);
        // Fills et_vercode from incoming SMS; it is registered only when a code is actually
        // requested, and unregistered in onDestroy.
        smsObserver = new SmsCodeObserver(new Handler(), this, et_vercode);
        // The send-code button follows the phone field: disabled and gray while the field is
        // empty, enabled as soon as any text is present; the number's format is checked only on
        // click.
        et_phone.setAfterTextChangedListener(new ClearEditText.AfterTextChangedListener() {
            @Override
            public void onAfterTextChanged(ClearEditText clearEditText, String phone, boolean hasFocus) {
                btn_sendcode_register.setTextColor(TextUtils.isEmpty(phone) ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.c_0086ed));
                btn_sendcode_register.setEnabled(TextUtils.isEmpty(phone) ? false : true);
            }
        });
        // The toolbar's finish view uses this activity as its click listener, and onClickEvent
        // turns that click into the same confirm-to-exit path as the back key.
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.finish:
                onBackPressed();
                break;
        }
    }

    /**
     * super is not called, so the back key alone never closes the screen; finish runs only when
     * the dialog reports its confirm button (isCancel false).
     */
    @Override
    public void onBackPressed() {
        exitDialog = DialogUtils.showTwoButtonDialog(this, "确定退出注册？", "", "取消",
                "确定", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isCancel) {
                        if (!isCancel) {
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_service, R.id.tv_pinlei, R.id.btn_register, R.id.btn_sendcode_register})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendcode_register:
                sendVerifyCode();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            case R.id.tv_service:
                IntentUtils.startActivityForResult(this, ServiceRangeActivity.class, false, REQUEST_SERVICE_RANGE);
                break;
            case R.id.tv_pinlei:
                // The current picks and free-text category go to the picker, which returns its
                // result under the same two keys.
                Bundle bundle = new Bundle();
                bundle.putString("other", otherCategory);
                bundle.putSerializable("selectedbusiness", selectedCategories);
                IntentUtils.startActivityForResult(this, CategoryActivity.class, bundle, REQUEST_CATEGORY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so cancelling a picker keeps the previous choice; the
        // area label is the three names joined with no separator.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SERVICE_RANGE) {
            province = (ProvinceInfo) data.getSerializableExtra(PROVINCE_KEY);
            city = (CityInfo) data.getSerializableExtra(CITY_KEY);
            district = (DistrictInfo) data.getSerializableExtra(DISTRICT_KEY);
            tv_service.setText(province.name + city.name + district.name);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CATEGORY) {
            selectedCategories = (ArrayList<CategoryInfo>) data.getSerializableExtra("selectedbusiness");
            otherCategory = data.getStringExtra("other");
            // Each category name is followed by a space and the free-text category is appended
            // last if present, e.g. names A and B with other C give "A B C".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedCategories.size(); i++) {
                sb.append(selectedCategories.get(i).categoryName + " ");
            }
            if (otherCategory != null) {
                sb.append(otherCategory);
            }
            tv_pinlei.setText(sb.toString());
        }
    }


    private void sendVerifyCode() {
        sentPhone = et_phone.getText().toString().trim();
        // Accepts 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8; any other input
        // stops here before the observer or the timer starts.
        if (!sentPhone.matches("^1[34578]\\d{9}$")) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Registered before the request goes out so an SMS that arrives quickly is still caught;
        // unregistered first so that it is registered at most once; onDestroy unregisters it.
        this.getContentResolver().unregisterContentObserver(smsObserver);
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        // Counts down 60 seconds in 1-second ticks on the send button; the error callback stops
        // and resets it so another code can be requested.
        final ButtonCountDownTimer timer = new ButtonCountDownTimer(this, btn_sendcode_register, 60000, 1000);
        timer.start();
        String param = RequestBuilder.getInstance().encodePhone(sentPhone);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance().getSalemanRegisterCodeUrl()).tag(this);
        request.upJson(param).execute(new BaseCallback<BaseResponse<String>>(this) {
            @Override
            public void onSuccess(BaseResponse<String> baseResult, Call call, Response response) {
                Log.e("注册验证码返回", baseResult.toString());
                // Stored even when businessCode is not 1, so a rejected request still satisfies
                // the lastResponse check in submitRegister.
                lastResponse = baseResult;
                switch (baseResult.content.businessCode) {
                    case 1:
                        showToast("验证码已发出");
                        et_vercode.requestFocus();
                        break;
                    default:
                        showToast(baseResult.content.message);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                timer.stopAndReset(true);
                ErrorHandler.handleError(RegisterActivity.this.getContext(), response, activity);
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast: nickname, phone,
     * code request, code, password, service area, categories. Only then is the request built and
     * posted; businessCode 1 opens LoginActivity and closes this screen, and any other code just
     * shows the server message.
     */
    private void submitRegister() {
        String vercode = et_vercode.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String psd = et_psd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        // Nickname rule: 2 to 50 characters, each an ASCII letter, a digit or a character in the
        // CJK range u4e00 to u9fa5.
        if (!name.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]{2,50}$")) {
            showToast("昵称仅可输入2-50个汉字、字母和数字");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (!phone.matches("^1[34578]\\d{9}$")) {
            showToast("请输入正确的手机号");
            return;
        }
        // The number must be the one the last code was requested for, so editing the phone after
        // requesting forces a new request.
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
        if (TextUtils.isEmpty(psd)) {
            showToast("密码为6-16位数字和字母组合");
            return;
        }
        // Password rule: 6 to 16 ASCII letters or digits, with no requirement that both kinds
        // appear.
        if (!psd.matches("^[0-9A-Za-z]{6,16}$")) {
            showToast("密码为6-16位数字和字母组合");
            return;
        }
        if (province == null || city == null || district == null) {
            showToast("请选择服务范围");
            return;
        }
        // Categories are checked through the label text, so a free-text category with no picked
        // items is enough.
        if (TextUtils.isEmpty(tv_pinlei.getText().toString().trim())) {
            showToast("请选择擅长品类");
            return;
        }
        // sentPhone is sent rather than phone, and the check above makes them equal here; category
        // ids go as one comma-separated string.
        String param = RequestBuilder.getInstance().encodeRegister(name, sentPhone, vercode, psd,
                String.valueOf(province.id),
                String.valueOf(city.id),
                String.valueOf(district.id),
                joinCategoryIds(selectedCategories),
                otherCategory);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance().getRegisterSalemanUrl()).tag(this);
        request.upJson(param).execute(new BaseCallback<BaseResponse<UserInfo>>(this) {
            @Override
            public void onSuccess(BaseResponse<UserInfo> baseResult, Call call, Response response) {
                switch (baseResult.content.businessCode) {
                    case 1:
                        showToast(baseResult.content.message);
                        IntentUtils.startActivity(RegisterActivity.this, LoginActivity.class, (Serializable) null);
                        finish();
                        break;
                    default:
                        showToast(baseResult.content.message);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(RegisterActivity.this.getContext(), response, activity);
            }
        });
    }

    /**
     * 连接品类ID的值
     */
    private String joinCategoryIds(ArrayList<CategoryInfo> selectedCategories) {
        // Appends each id with a trailing comma and cuts the last one, e.g. ids 3 and 7 give
        // "3,7," then "3,7"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedCategories.size(); i++) {
            sb.append(selectedCategories.get(i).categoryTabId + ",");
        }
        String ids = new String(sb);
        return ids.length() > 0 ? ids.substring(0, ids.lastIndexOf(",")) : "";
    }

}
