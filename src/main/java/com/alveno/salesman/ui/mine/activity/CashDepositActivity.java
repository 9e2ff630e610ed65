/*
 * Shows the salesman's guarantee deposit from a wallet object passed in the launching intent, and
 * lets them pay it in installments, pay it at once through a web checkout, or cancel and ask for a
 * refund. initData reads the wallet from the "bean" extra. showWallet fills the two amount labels
 * and then has updateButtons set which buttons show and their text from pay_status and
 * guarantee_status. onMyClickListeners reads the same shared wallet field, so its status checks
 * follow what was last loaded or what submitInstallment changed locally. The toolbar's right text
 * opens the deposit detail list.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.text.Html;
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
import com.alveno.salesman.network.ErrorHandler;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.loading.LoadingDialog;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.MyWalletResponse;
import com.alveno.salesman.ui.mine.bean.PayUrlBean;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 保证金
 */

public class CashDepositActivity extends BaseActivity {

    @BindView(R.id.tv_cashDeposit_payment)
    TextView tv_cashDeposit_payment;
    @BindView(R.id.tv_cashDeposit_all)
    TextView tv_cashDeposit_all;
    @BindView(R.id.btn_cash_deposite_fenqi)
    TextView btn_cash_deposite_fenqi;
    @BindView(R.id.btn_cash_deposite_yicixing)
    TextView btn_cash_deposite_yicixing;

    /**
     * Shared by the click handler, submitInstallment and the detail screen; it stays null when the
     * extra is missing, and both button cases then return early.
     */
    MyWalletResponse wallet;

    /**
     * Cached in initData; payOnce reads the salesman id, ssid and name from it.
     */
    public UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit);
        initData();
    }

    public void initData() {
        initToolbar("保证金", "明细", R.drawable.title_niv_back, 0);
        userInfo = App.getInstance().getUserInfo();

        // A missing extras bundle throws here and the exception is swallowed, leaving wallet null
        // and the labels and buttons as the layout defines them.
        try {
            wallet = (MyWalletResponse) getIntent().getExtras().getSerializable("bean");
            showWallet(wallet);
        } catch (Exception e) {

        }

    }

    /**
     * The total is drawn as a yuan sign shrunk by two nested small tags, followed by the formatted
     * amount; the paid line is plain text. Button state is refreshed last so it matches the wallet
     * just shown.
     */
    public void showWallet(final MyWalletResponse wallet) {
        //缴纳的保证金
        tv_cashDeposit_all.setText(TextUtils.concat(Html.fromHtml("<font><small><small>￥</small></small></font>"), CommonUtils.formatMoney(wallet.guarantee)));
        tv_cashDeposit_payment.setText("已缴纳：￥" + CommonUtils.formatMoney(wallet.payment_guarantee));
        updateButtons(wallet);
    }

    /**
     * Bound by the generated view binding. Button meaning depends on status: while
     * guarantee_status is 0 the first button starts installments and the second pays in one go,
     * while pay_status is 1 or 2 with guarantee_status 1 the first button starts cancellation.
     */
    @OnClick({R.id.btn_cash_deposite_fenqi, R.id.btn_cash_deposite_yicixing, R.id.tv_rightText})
    public void onMyClickListeners(View view) {
        switch (view.getId()) {
            case R.id.btn_cash_deposite_fenqi:
                if (wallet == null) return;
                //如果为未缴纳，则弹出提示框，分期提交缴纳申请
                if (wallet.guarantee_status == 0) {
                    // submitInstallment runs from this dialog's callback when it reports confirmed
                    // as false.
                    DialogUtils.showTwoButtonDialog(this, "分期缴纳是在每一笔佣金中扣缴50%至保证金中，直到缴纳完整", "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                        @Override
                        public void onResult(boolean confirmed) {
                            if (!confirmed) {
                                submitInstallment();
                            }
                        }
                    });
                }
                //注销佣金身份
                if ((wallet.pay_status == 1 || wallet.pay_status == 2) && wallet.guarantee_status == 1) {
                    // This check is separate from the one above, but that one needs
                    // guarantee_status 0 and this one needs 1, so a single click runs at most one
                    // of them.
                    cancelGuarantee();
                }
                break;
            case R.id.btn_cash_deposite_yicixing:
                if (wallet == null) return;
                //一次性缴纳
                if (wallet.guarantee_status == 0) {
                    // Like the installment dialog, the one-off payment is offered only while
                    // guarantee_status is 0.
                    payOnce();
                }
                break;
        }
    }

    //一次性缴纳
    private void payOnce() {
        // Requests a checkout URL for the salesman. When businessCode is 1 and a non-empty URL
        // comes back, it sets the App pay flag, opens the URL in the web screen and closes this
        // one.
        String url = ApiEndpoints.getInstance().getPayUrlByOrderInfoUrl;
        String body = RequestBuilder.getInstance().encodeCustomerSearch(userInfo.sm_saleman_id, userInfo.ssid,
                userInfo.sm_saleman_name);
        LoadingDialog.show(this, true);
        HttpClient.post(url).tag(this).upJson(body).execute(new BaseCallback<BaseResponse<PayUrlBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<PayUrlBean> response, Call call, Response rawResponse) {
                // A businessCode other than 1 or missing data ends with no message; only an empty
                // URL shows a toast.
                if (response.content.data != null && response.content.businessCode == 1) {
                    String payurl = response.content.data.payurl;
                    if (!TextUtils.isEmpty(payurl)) {
                        // Flag kept on the App singleton, set before the checkout page opens.
                        App.getInstance().setPaySuccess(true);
                        IntentUtils.startActivity(getContext(), new WebBean("支付保证金", payurl));
                        finish();
                    } else {
                        showToast("获取收银台地址失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });

    }

    //保证金分期缴纳
    public void submitInstallment() {
        // Posts pay way 0 with an empty extra field for the current salesman.
        String url = ApiEndpoints.getInstance().updateGuaranteePayWayUrl;
        String body = RequestBuilder.getInstance().encodeGuaranteePayway(App.getInstance().getUserInfo().sm_saleman_id, 0, "");

        HttpClient.post(url).tag(this).upJson(body).execute(new BaseCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                if (response.content.businessCode == 1) {
                    setResult(RESULT_OK);
                    showToast("保存成功");
                    // Updates the local wallet to pay_status 1 and guarantee_status 1 and sets the
                    // buttons the same way updateButtons would for those values, so the next click
                    // on the first button takes the cancellation branch.
                    wallet.pay_status = 1;
                    wallet.guarantee_status = 1;
                    btn_cash_deposite_fenqi.setVisibility(View.VISIBLE);
                    btn_cash_deposite_yicixing.setVisibility(View.GONE);
                    btn_cash_deposite_fenqi.setText("注销佣兵身份并申请退还保证金");
                } else {
                    showToast(response.content.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ErrorHandler.handleError(getContext(), response, activity);
            }
        });
    }

    //注销佣金身份，退还保证金
    public void cancelGuarantee() {
        // Asks for confirmation, then posts the same body as submitInstallment but to the
        // guarantee status endpoint. On businessCode 1 it returns RESULT_OK and closes the screen;
        // otherwise the server message is shown.
        DialogUtils.showTwoButtonDialog(this, "注销后不能为客户代下返佣订单，也不能再次申请成为佣兵，确定要注销吗？",
                "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (!confirmed) {
                            String url = ApiEndpoints.getInstance().updateGuaranteeStatusUrl;
                            String body = RequestBuilder.getInstance().encodeGuaranteePayway(App.getInstance().getUserInfo().sm_saleman_id, 0, "");
                            HttpClient.post(url).tag(this).upJson(body).execute(new BaseCallback<BaseResponse<String>>(CashDepositActivity.this, true) {
                                @Override
                                public void onSuccess(BaseResponse<String> response, Call call, Response rawResponse) {
                                    if (response.content.businessCode == 1) {
                                        setResult(RESULT_OK);
                                        showToast("注销成功");
                                        finish();
                                    } else {
                                        showToast(response.content.message);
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
                });
    }

    /**
     * pay_status is applied first and guarantee_status second, so a refunding (2) or refunded (3)
     * guarantee overrides the layout chosen from pay_status. Example: pay_status 1 with
     * guarantee_status 2 first shows only the cancel button, then hides it and shows the second
     * button reading "refund in progress". Any other pay_status value leaves the buttons as they
     * were.
     */
    public void updateButtons(MyWalletResponse wallet) {
        //未缴纳
        if (wallet.pay_status == 0) {
            btn_cash_deposite_fenqi.setVisibility(View.VISIBLE);
            btn_cash_deposite_yicixing.setVisibility(View.VISIBLE);
            btn_cash_deposite_fenqi.setText("分期缴纳");
            btn_cash_deposite_yicixing.setText("一次缴纳");
        } else if (wallet.pay_status == 1 || wallet.pay_status == 2) {
            btn_cash_deposite_fenqi.setVisibility(View.VISIBLE);
            btn_cash_deposite_yicixing.setVisibility(View.GONE);
            btn_cash_deposite_fenqi.setText("注销佣兵身份并申请退还保证金");
        }
        //3:已退保证金、2：退保中
        if (wallet.guarantee_status == 2) {
            btn_cash_deposite_fenqi.setVisibility(View.GONE);
            btn_cash_deposite_yicixing.setVisibility(View.VISIBLE);
            btn_cash_deposite_yicixing.setText("退保中");
        } else if (wallet.guarantee_status == 3) {
            btn_cash_deposite_fenqi.setVisibility(View.GONE);
            btn_cash_deposite_yicixing.setVisibility(View.VISIBLE);
            btn_cash_deposite_yicixing.setText("已退保");
        }
    }

    /**
     * 明细
     */
    @Override
    public void onClickEvent(View v) {
        // The right toolbar text opens the shared list screen in deposit mode and passes the
        // current wallet, which may be null.
        switch (v.getId()) {
            case R.id.tv_rightText:
                //保证金明细类型
                Bundle bundle = new Bundle();
                bundle.putInt("type", CommonListActivity.TYPE_DEPOSIT);
                bundle.putSerializable("myWalletResponse", wallet);
                IntentUtils.startActivity(getContext(), CommonListActivity.class, bundle);
                break;
        }

    }

}
