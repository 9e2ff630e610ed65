/*
 * Withdrawal screen: it fetches the salesperson's bank card and usable balance, shows them, and
 * checks an entered amount before handing it to WithDrawNextActivity. The availableBalance text is
 * the one balance source: fillMaxAmount, the input watcher and submitWithdraw all read it back and
 * parse it, and showBankCard rewrites it. The bankCard field stays null until loadBankCard
 * succeeds, and card selection and submission wait for it. onActivityResult either refetches the
 * card, shows a card returned by the picker, or closes this screen with RESULT_OK once the next
 * step reports success.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.BankCardRespose;
import com.alveno.salesman.ui.mine.bean.MyWalletResponse;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.uploadimage.DecimalInputWatcher;
import com.alveno.salesman.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.tv_withdraw_bankname)
    TextView tvWithdrawBankname;
    @BindView(R.id.tv_withdraw_bankcard)
    TextView tvWithdrawBankcard;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ll_withdraw_cardInfo)
    LinearLayout llWithdrawCardInfo;

    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.cet_withdraw_num)
    ClearEditText cetWithdrawNum;
    @BindView(R.id.available_balance)
    TextView availableBalance;
    @BindView(R.id.withdraw_all)
    TextView withdrawAll;
    @BindView(R.id.btn_witndraw)
    Button btnWitndraw;
    /**
     * Amount text from the last submit attempt, copied into the Bundle for the next screen.
     */
    private String money;
    private MyWalletResponse wallet;
    /**
     * Card data from the last successful loadBankCard; while it is null, card selection and
     * submission do nothing beyond a toast.
     */
    private BankCardRespose bankCard;
    /**
     * These request codes tell the two results apart in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_CARD = 6000;
    public static final int REQUEST_CODE_NEXT = 6001;
    @BindView(R.id.ispaypwd)
    TextView tv_ispaypwd;
    @BindView(R.id.img_bank_icon)
    ImageView img_bank_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // bind must come before init, which reads and wires cetWithdrawNum and other bound views.
        ButterKnife.bind(this);
        init();
    }


    public void init() {
        initToolbar("提现", R.drawable.title_niv_back, 0);
        Intent intent = getIntent();
        // With no intent only a toast is shown; the card is still fetched and the input still set
        // up.
        if (intent != null) {
            wallet = (MyWalletResponse) intent.getSerializableExtra("bean");
        } else {
            showToast("数据加载失败");
        }
        loadBankCard();
        DecimalInputWatcher.addDecimalLimit(cetWithdrawNum);
        addAmountWatcher();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
        }
    }

    @Override
    @OnClick({R.id.ll_withdraw_cardInfo, R.id.withdraw_all, R.id.btn_witndraw,R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // img_right and the card row do the same thing: open the card picker with the loaded
            // card, ignoring the tap until bankCard is set.
            case R.id.img_right:
            case R.id.ll_withdraw_cardInfo:
                if (bankCard != null) {
                    IntentUtils.startActivityForResult(this, SelectCardAndChangeActivity.class, bankCard, REQUEST_CODE_SELECT_CARD);
                }
                ;
                break;
            case R.id.withdraw_all:
                fillMaxAmount();
                break;
            case R.id.btn_witndraw:
                submitWithdraw();
                break;
        }
    }

    /**
     * 提现界面卡信息展示
     */
    private void showBankCard(String iconUrl, String bankname, String bankcard, String blance) {

        // With no icon URL the launcher drawable is set as the background instead of loading an
        // image.
        if(!TextUtils.isEmpty(iconUrl)){
            ImageLoader.load(this,iconUrl,img_bank_icon);
        }else {
            img_bank_icon.setBackgroundResource(R.drawable.ic_launcher);
        }

        tvWithdrawBankname.setText(bankname);
        // bankcard must be non-null, and a non-empty one needs at least four characters, since
        // substring(length - 4) keeps the last four (a length of 16 starts at index 12). An empty
        // number leaves the previous tail text in place.
        if (!bankcard.equals("")) {
            tvWithdrawBankcard.setText("( 尾号：" + bankcard.substring(bankcard.length() - 4) + " )");
        }
        availableBalance.setText(CommonUtils.formatMoneyString(blance));
    }

    /**
     * 获取全部的账户内的余额
     */
    private void fillMaxAmount() {
        // The displayed balance is copied into the input only if it lies in the same 1 to
        // 1,000,000 range the submit uses; a balance of 0.5 gets the below-1 toast and the input
        // stays unchanged. Setting the text also fires the amount watcher.
        String balence = availableBalance.getText().toString();
        if (TextUtils.isEmpty(balence)) {
            showToast("可用额度为空");
        } else if (Double.parseDouble(balence) < 1) {
            showToast("单笔提现金额不可低于1元");
        } else if (Double.parseDouble(balence) > 1000000) {
            showToast("单笔提现金额不可超过100万");
        } else {
            cetWithdrawNum.setText(balence);
        }
    }

    /**
     * 监听输入金额框
     */
    private void addAmountWatcher() {
        cetWithdrawNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // The hint is cleared on every edit, then at most one warning is set, checked in
                // order: below 1, above 1,000,000, above the balance.
                tv_ispaypwd.setText("");
                // Empty text and a lone dot are skipped because Double.parseDouble would throw on
                // them.
                if (!TextUtils.isEmpty(input) && !".".equals(input)) {
                    if (Double.parseDouble(input) < 1) {
                        tv_ispaypwd.setText("单笔提现金额不可低于1元");
                    } else if (Double.parseDouble(input) > 1000000) {
                        tv_ispaypwd.setText("单笔提现金额不可超过100万");
                    } else {
                        String balence = availableBalance.getText().toString();
                        // An input of 1200 against a balance text of 1000 shows the over-limit
                        // warning; with no balance text this last check is skipped.
                        if (!TextUtils.isEmpty(balence) && Double.parseDouble(input) > Double.parseDouble(balence)) {
                            tv_ispaypwd.setText("金额已超过可用额度");
                        }
                    }
                }
            }
        });
    }

    /**
     * 提交提现金额
     */
    private void submitWithdraw() {

        // Same checks in the same order as the watcher, but as blocking toasts: only an amount
        // from 1 to 1,000,000 that does not exceed a non-empty balance text reaches the next
        // screen.
        money = cetWithdrawNum.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入提现金额");
        } else if (".".equals(money)) {
            // 只输入小数点时不处理
        } else {
            if (Double.parseDouble(money) < 1) {
                showToast("单笔提现金额不可低于1元");
            } else if (Double.parseDouble(money) > 1000000) {
                showToast("单笔提现金额不可超过100万");
            } else {
                String balence = availableBalance.getText().toString();
                if (!TextUtils.isEmpty(balence) && Double.parseDouble(money) > Double.parseDouble(balence)) {
                    showToast("提现金额已超过可用额度");
                } else if (bankCard == null) {
                    // bankCard.phone and isPayPwd are read below, so this step waits for a
                    // successful loadBankCard.
                    showToast("数据加载失败");
                } else {
                    String saleManId = App.getInstance()
                            .getUserInfo().sm_saleman_id;
                    // The next screen gets the salesman id, amount, card phone and pay-password
                    // flag under these keys, and its result comes back with REQUEST_CODE_NEXT.
                    Bundle b = new Bundle();
                    b.putString("saleManId", saleManId);
                    b.putString("money", money);
                    b.putString("phone",bankCard.phone);
                    b.putInt("isPayPwd",bankCard.isPayPwd);
                    IntentUtils.startActivityForResult(this,WithDrawNextActivity.class,b,REQUEST_CODE_NEXT);
                }

            }

        }
    }


    /**
     * Posts the salesman id as JSON and handles three outcomes: no content shows response.msg,
     * businessCode 1 stores and displays the card, and any other code shows content.message.
     */
    private void loadBankCard() {
        UserInfo userInfo = App.getInstance()
                .getUserInfo();
        String url = ApiEndpoints.getInstance().getBankCardUrl();
        String jsonParam = RequestBuilder.getInstance().encodeSaleManId(userInfo.sm_saleman_id);
        PostRequest request = HttpClient.post(url).tag(this);
        request.upJson(jsonParam).execute(new BaseCallback<BaseResponse<BankCardRespose>>(this) {
            @Override
            public void onSuccess(BaseResponse<BankCardRespose> response,
                          Call call,
                          Response rawResponse) {
                if (response.content == null) {
                    showToast(response.msg);
                } else if (response.content.businessCode == 1) {
                    bankCard = response.content.data;
                    showBankCard(bankCard.bankIcon,bankCard.bName, bankCard.bankCardNumber, bankCard.userableblance);
                    //审核中：
                    if(bankCard.checkstate == 0 ){
                        DialogUtils.showSingleButtonDialog(WithDrawActivity.this, "提示", "您的银行卡正在审核中", "返回", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean clicked) {
                                if(!clicked){
                                    finish();
                                }
                            }
                        });
                    }
                    //未设置支付密码
                    if(bankCard.checkstate==1&&bankCard.isPayPwd==0){
                        // When the callback reports clicked false it opens ForgetPayPwdActivity
                        // with isPayPwd set to false.
                        DialogUtils.showSingleButtonDialog(WithDrawActivity.this, "提示", "您还没有设置支付密码", "去设置", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean clicked) {
                                if(!clicked){
                                    Bundle b=new Bundle();
                                    b.putBoolean("isPayPwd",false);
                                    IntentUtils.startActivity(WithDrawActivity.this,ForgetPayPwdActivity.class,b);
                                }
                            }
                        });
                    }
                    //金额为0
                    if(Double.parseDouble(bankCard.userableblance) == 0){
                        btnWitndraw.setClickable(false);
                        btnWitndraw.setBackgroundResource(R.drawable.corner_login_press);
                    }else {
                        // A balance again: clickable, with the theme's button background back.
                        btnWitndraw.setClickable(true);
                        btnWitndraw.setBackgroundResource(R.drawable.abc_btn_default_mtrl_shape);
                    }

                } else {
                    showToast(response.content.message);
                }
            }
            @Override
            public void onError(Call call,Response response,Exception e) {
                super.onError(call,response,e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // RESULT_OK from the picker refetches the card; from the next step it passes RESULT_OK up
        // to this screen's caller and closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CARD:
                    loadBankCard();
                    break;
                case REQUEST_CODE_NEXT:
                    setResult(RESULT_OK,new Intent());
                    finish();
                    break;
            }
        }
        // 选卡页面返回的银行卡信息
        if (resultCode == SelectCardAndChangeActivity.RESULT_CODE_CHANGE_CARD) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CARD:
                    // data must be non-null here. The local bankCard shadows the field, so only
                    // the display changes, and the field keeps the card from the last
                    // loadBankCard, which card selection and submit still use.
                    String bankName = data.getStringExtra(SelectCardAndChangeActivity.EXTRA_BANK_CARD_NAME);
                    String bankCard = data.getStringExtra(SelectCardAndChangeActivity.EXTRA_BANK_CARD_NUM);
                    String bankIcon = data.getStringExtra(SelectCardAndChangeActivity.EXTRA_BANK_ICON);
                    String blance = data.getStringExtra(SelectCardAndChangeActivity.EXTRA_ACCOUNT_BALANCE);
                    showBankCard(bankIcon,bankName, bankCard,blance);
                    break;
            }
        }
    }
}
