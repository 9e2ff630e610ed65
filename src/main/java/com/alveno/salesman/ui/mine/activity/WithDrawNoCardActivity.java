/*
 * Withdrawal screen shown when no card has been chosen. onCreate inflates the layout, binds views
 * through ButterKnife and calls initView, which sets the toolbar and starts loadBankCard. That
 * request posts the salesman id to the bank-card endpoint. On success it stores the card, shows
 * the available balance, asks the user to set a payment password when none exists, and makes the
 * withdraw button unclickable when the balance is zero. Both withdraw buttons only ask the user to
 * pick a card; the card row opens SelectCardAndBandActivity.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveno.salesman.App;
import com.alveno.salesman.ApiEndpoints;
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
import com.alveno.salesman.utils.IntentUtils;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 提现页面
 */
public class WithDrawNoCardActivity extends BaseActivity {
    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.select_card)
    LinearLayout selectCard;
    @BindView(R.id.cet_withdraw_num)
    EditText cetWithdrawNum;
    @BindView(R.id.available_balance)
    TextView availableBalance;
    @BindView(R.id.withdraw_all)
    TextView withdrawAll;
    @BindView(R.id.btn_witndraw)
    Button btnWitndraw;
    @BindView(R.id.ispaypwd)
    TextView tv_ispaypwd;



    private MyWalletResponse walletResponse;
    /**
     * Stays null until loadBankCard gets a non-null content.data.
     */
    private BankCardRespose bankCard;//银行卡




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_nocard);
        // Binding must follow setContentView so the ids resolve; initView's callback then writes
        // to the bound availableBalance and btnWitndraw.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onClickEvent(View v) {
        // Only R.id.finish is handled here; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
        }
    }


    public void initView() {
        initToolbar("提现", R.drawable.title_niv_back, 0);
        loadBankCard();
    }


    @OnClick({R.id.withdraw_all,R.id.btn_witndraw,R.id.select_card})
    @Override
    public void onClick(View v) {
        // The generated binding forwards clicks from these three ids here; withdraw_all and
        // btn_witndraw do no withdrawal on this screen.
        switch (v.getId()) {
            case R.id.withdraw_all://全部提现
                showToast("请选择要提现的银行卡");
                break;
            case R.id.btn_witndraw://提现
                showToast("请选择要提现的银行卡");
                break;
            case R.id.select_card://提现银行卡关联
                // The cast picks the IntentUtils overload that takes a Serializable extra.
                IntentUtils.startActivity(this, SelectCardAndBandActivity.class, (Serializable) null);
                break;
        }
    }


    /**
     * A logged-in user is required, because userInfo is dereferenced with no null check. When the
     * payload is null, the server message (or the reply's msg, with no content) is shown and no
     * fields change.
     */
    private void loadBankCard(){
        UserInfo userInfo = App.getInstance().getUserInfo();
        // The body carries only the encoded sm_saleman_id, and tag(this) ties the request to this
        // activity.
        PostRequest bankCardRequest = HttpClient.post(ApiEndpoints.getInstance().getBankCardUrl())
                .tag(this)
                .upJson(RequestBuilder.getInstance().encodeSaleManId(userInfo.sm_saleman_id));
        bankCardRequest.execute(new BaseCallback<BaseResponse<BankCardRespose>>(this) {
            @Override
            public void onSuccess(BaseResponse<BankCardRespose> data, Call call, Response response) {
                // Three outcomes: no content shows data.msg; content with data fills the screen;
                // content without data shows content.message.
                if (data.content == null) {
                    showToast(data.msg);
                } else if (data.content.data != null) {
                    bankCard =  data.content.data;
                    availableBalance.setText(CommonUtils.formatMoneyString(bankCard.userableblance));
                    if(bankCard.isPayPwd == 0){
                        DialogUtils.showSingleButtonDialog(WithDrawNoCardActivity.this, "提示", "您还没有设置支付密码", "去设置", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean confirm) {
                                // Only a false result opens ForgetPayPwdActivity, with "isPayPwd"
                                // set to false in the bundle.
                                if(!confirm){
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("isPayPwd", false);
                                    IntentUtils.startActivity(WithDrawNoCardActivity.this, ForgetPayPwdActivity.class, bundle);
                                }
                            }
                        });
                    }
                    // parseDouble throws on a null or non-numeric balance. "0.00" gives 0.0 and
                    // disables the button; "12.50" leaves it as is. The password dialog has
                    // already been shown by now, so both can happen together.
                    if(Double.parseDouble(bankCard.userableblance) == 0 ){
                        btnWitndraw.setClickable(false);
                        btnWitndraw.setBackgroundResource(R.drawable.corner_login_press);
                    }
                } else {
                    showToast(data.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // super.onError runs first, then ErrorHandler gets the raw response and the
                // activity.
                ErrorHandler.handleError(WithDrawNoCardActivity.this.getContext(), response, activity);
            }
        });
    }


}
