/*
 * Shows the logged-in salesman's wallet. On creation it binds the views and sets up a two-column
 * grid for four secondary amounts. It then posts a wallet query keyed by the salesman id, and a
 * successful reply is stored in walletResponse, which showWallet renders and every click handler
 * reads. Until that reply arrives, none of the click handlers opens a screen. Withdrawal,
 * withdrawal history, income records and the deposit screen open only when auth_status is 2;
 * otherwise a dialog can route to the certification screens. A RESULT_OK return from the deposit
 * or withdrawal screen reloads the wallet.
 */
package com.alveno.salesman.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.mine.adapter.WalletTitleAdapter;
import com.alveno.salesman.ui.mine.bean.MineUserInfo;
import com.alveno.salesman.ui.mine.bean.MyWalletResponse;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.DividerItemDecoration;
import com.alveno.salesman.widget.PersonalItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.recycle_wallet)
    RecyclerView recycle_wallet;
    @BindView(R.id.tv_wallet_money)
    TextView tv_wallet_money;
    @BindView(R.id.tv_wallet_cashDeposit)
    PersonalItemView tv_wallet_cashDeposit;
    @BindView(R.id.tv_wallet_totleMoney)
    PersonalItemView tv_wallet_totleMoney;
    @BindView(R.id.tv_wallet_withDraw)
    TextView tvWalletWithDraw;

    WalletTitleAdapter walletAdapter;
    /**
     * Shared by reference with walletAdapter. showWallet clears and refills this same list in
     * place, so the adapter sees new values after notifyDataSetChanged. Its order must match
     * moneyTitles index by index.
     */
    List<String> moneyValues;
    String[] moneyTitles;
    MineUserInfo userInfo;
    MyWalletResponse walletResponse;

    /**
     * Request codes let onActivityResult tell which child screen returned. Both codes lead to the
     * same reload.
     */
    private final int cashDepositRequestCode = 4001;
    private final int withDrawRequestCode = 4002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        initToolbar("我的钱包","提现记录",R.drawable.title_niv_back,0,Color.parseColor("#0086ed"));
        // Each title pairs by index with the value showWallet adds in the same position:
        // freeze_amount, withdraw_amount, thisMonth, lastMonth.
        moneyTitles = new String[]{"不可提现金额","正在提现", "本月预估收入","上月预估收入"};
        moneyValues = new ArrayList<>();
        recycle_wallet.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycle_wallet.addItemDecoration(new DividerItemDecoration(getContext()));
        // The adapter gets the still-empty moneyValues instance, so later in-place changes show
        // without setting a new adapter.
        walletAdapter = new WalletTitleAdapter(R.layout.item_wallet_money,moneyValues,moneyTitles);
        recycle_wallet.setAdapter(walletAdapter);

        userInfo = (MineUserInfo) getIntent().getSerializableExtra("bean");

        // Runs after the adapter exists, because a successful reply calls showWallet, which writes
        // into moneyValues and notifies walletAdapter.
        loadWallet();
    }

    /**
     * Sends the encoded salesman id as the JSON body. The request is tagged with this activity.
     * The callback runs on every load, including the reloads from onActivityResult.
     */
    public void loadWallet(){
        String url = ApiEndpoints.getInstance().getWalletInfoUrl;
        String param = RequestBuilder.getInstance().encodeSaleManIdForQuery(App.getInstance().getUserInfo().sm_saleman_id);

        PostRequest postRequest = HttpClient.post(url).tag(this).upJson(param);
        postRequest.execute(new BaseCallback<BaseResponse<MyWalletResponse>>(this,true) {
            @Override
            public void onSuccess(BaseResponse<MyWalletResponse> mineResponse, Call call, Response response) {
                // A null data payload is dropped silently on success; an error businessCode shows
                // its message with or without data.
                if(mineResponse.content.data != null || mineResponse.content.businessCode != 1){
                    // Only businessCode 1 stores the data and renders it. Any other code shows the
                    // server message. For example, code 0 shows a toast, while code 1 with null
                    // data does nothing and keeps the previous walletResponse.
                    switch (mineResponse.content.businessCode){
                        case 1:
                            walletResponse = mineResponse.content.data;
                            showWallet();
                            break;
                        default:
                            showToast(mineResponse.content.message);
                            break;
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The base handling runs first, then ErrorHandler receives the raw response
                // together with this activity.
                ErrorHandler.handleError(getContext(),response,activity);
            }
        });
    }

    /**
     * Does nothing while walletResponse is null. Every amount goes through CommonUtils.formatMoney
     * before display.
     */
    public void showWallet(){
        if (walletResponse != null){
            tv_wallet_money.setText("￥"+ CommonUtils.formatMoney(walletResponse.deposit));
            tv_wallet_totleMoney.setLeftText("累计收益：￥"+ CommonUtils.formatMoney(walletResponse.all_commission));
            // Clearing first keeps exactly four entries. Without it, a reload after a deposit or
            // withdrawal would append four more, giving eight grid cells.
            moneyValues.clear();
            moneyValues.add(CommonUtils.formatMoney(walletResponse.freeze_amount));
            moneyValues.add(CommonUtils.formatMoney(walletResponse.withdraw_amount));
            moneyValues.add(CommonUtils.formatMoney(walletResponse.thisMonth));
            moneyValues.add(CommonUtils.formatMoney(walletResponse.lastMonth));
            walletAdapter.notifyDataSetChanged();
            tv_wallet_cashDeposit.setLeftText("保证金：￥"+ CommonUtils.formatMoney(walletResponse.guarantee));
            int mPayStatus = walletResponse.pay_status;
            int mGuaranStatus = walletResponse.guarantee_status;
            // The checks run in order and the first match wins. A status of 0 on either field
            // always shows 未缴纳. With pay 2 and guarantee 2, the third branch fails because it
            // needs guarantee 1, so 退保中 shows. If no branch matches, for example pay 1 and
            // guarantee 4, the right text and colour keep their earlier values.
            if(mPayStatus == 0 || mGuaranStatus == 0){//未缴纳
                tv_wallet_cashDeposit.setRightText("未缴纳");
                tv_wallet_cashDeposit.setRightTextColor(getResources().getColor(R.color.c_0086ed));
            }else if(mPayStatus == 1 && mGuaranStatus == 1){ //缴纳中
                tv_wallet_cashDeposit.setRightText("缴纳中");
                tv_wallet_cashDeposit.setRightTextColor(getResources().getColor(R.color.c_ff9600));
            }else if(mPayStatus == 2 && mGuaranStatus == 1){ //已缴纳
                tv_wallet_cashDeposit.setRightText("已缴纳");
                tv_wallet_cashDeposit.setRightTextColor(getResources().getColor(R.color.c_666));
            }else if(mGuaranStatus == 2){ //退保中
                tv_wallet_cashDeposit.setRightText("退保中");
                tv_wallet_cashDeposit.setRightTextColor(getResources().getColor(R.color.c_0086ed));
            }else if(mGuaranStatus == 3){ //已退保
                tv_wallet_cashDeposit.setRightText("已退保");
                tv_wallet_cashDeposit.setRightTextColor(getResources().getColor(R.color.c_0086ed));
            }
        }
    }

    /**
     * Every listed id routes here, but only the withdraw, total-income, deposit and
     * common-question ids have a case. Clicks on the other ids end without action, and nothing
     * happens at all before the wallet has loaded.
     */
    @OnClick({R.id.tv_wallet_money, R.id.tv_wallet_cashDeposit, R.id.tv_rightText, R.id.tv_wallet_totleMoney, R.id.tv_wallet_withDraw, R.id.tv_wallet_commonQuestion})
    public void onMyClickListener(View view){
        if (walletResponse != null){
            switch (view.getId()){
                case R.id.tv_wallet_withDraw:
                    tryWithdraw();
                    break;
                case R.id.tv_wallet_totleMoney:
                    // Certified users open the shared list screen in income mode. Any other status
                    // gets the certification prompt.
                    if(walletResponse.auth_status == 2){//已经认证
                        Bundle params = new Bundle();
                        params.putInt("type",CommonListActivity.TYPE_INCOME);
                        IntentUtils.startActivity(this,CommonListActivity.class,params);
                    }else{
                        showRealNameTip("实名认证通过,才能进入收支记录");
                    }
                    break;
                case R.id.tv_wallet_cashDeposit:
                    if(walletResponse == null){
                        return;
                    }
                    if(walletResponse.auth_status == 2){//已经认证
                        // Passes walletResponse as the extra along with cashDepositRequestCode, so
                        // a RESULT_OK return triggers loadWallet.
                        IntentUtils.startActivityForResult(this,CashDepositActivity.class,walletResponse,cashDepositRequestCode);
                    }else{
                        showRealNameTip("实名认证通过,才能进入保证金界面");
                    }
                    break;
                case R.id.tv_wallet_commonQuestion:
                    // The FAQ page opens through a WebBean that carries a title and
                    // ApiEndpoints.faqsUrl. Like every other case here, it needs walletResponse to
                    // be non-null.
                    IntentUtils.startActivity(getContext(),new WebBean("常见问题", ApiEndpoints.faqsUrl));
                    break;
            }
        }
    }

    /**
     * Shows a two-button dialog. When the callback reports confirm false, it routes by
     * auth_status: 0 opens the certification form with no extra, while 1 or 3 open the result
     * screen with auth_type set to that status. Any other value opens nothing.
     */
    public void showRealNameTip(String message){
        DialogUtils.showTwoButtonDialog(this, message, "", "取消", "确定", new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean confirm) {
                if(!confirm){
                    if(walletResponse.auth_status == 0){//未认证
                        IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateActivity.class, (Serializable) null);
                    }else if(walletResponse.auth_status == 1 ||walletResponse.auth_status == 3){//认证审核
                        Bundle bundle = new Bundle();
                        bundle.putInt("auth_type",walletResponse.auth_status);
                        IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateResultActivity.class,bundle);
                    }
                }
            }
        });
    }

    /**
     *跳转至提现记录界面
     * @param view
     */
    @Override
    public void onClickEvent(View view) {
        // Receives tv_rightText clicks and, in that case, acts only after the wallet has loaded.
        // Certified users open the shared list in withdrawal-record mode.
        switch (view.getId()){
            case R.id.tv_rightText:
                if(walletResponse != null){
                    if(walletResponse.auth_status == 2){//已经认证
                        Bundle params = new Bundle();
                        params.putInt("type",CommonListActivity.TYPE_WITHDRAW);
                        IntentUtils.startActivity(getContext(),CommonListActivity.class,params);
                    }else{
                        // Repeats the showRealNameTip routing inline with its own message: confirm
                        // false with status 0 opens the form, and status 1 or 3 opens the result
                        // screen.
                        DialogUtils.showTwoButtonDialog(this, "实名认证通过,才能进入提现记录界面", "", "取消", "确定", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean confirm) {
                                if(!confirm){
                                    if(walletResponse.auth_status == 0){//未认证
                                        IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateActivity.class, (Serializable) null);
                                    }else if(walletResponse.auth_status == 1 ||walletResponse.auth_status == 3){//认证审核
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("auth_type",walletResponse.auth_status);
                                        IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateResultActivity.class,bundle);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Only auth_status 2 opens WithDrawActivity for a result, with walletResponse as its extra.
     * Every other status gets a dialog with a title, a message and a go-certify button, and that
     * dialog uses the same routing on confirm false.
     */
    private void tryWithdraw(){
        if (walletResponse == null){
            return;
        }
        switch (walletResponse.auth_status){
            case 2://已经认证
                IntentUtils.startActivityForResult(this,WithDrawActivity.class,walletResponse,withDrawRequestCode);
                break;
            default:
                DialogUtils.showTwoButtonDialog(this, "提示", "实名认证通过,才能提现", "取消", "去认证", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onResult(boolean confirm) {
                        if(!confirm){
                            if(walletResponse.auth_status == 0){//未认证
                                IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateActivity.class, (Serializable) null);
                            }else if(walletResponse.auth_status == 1 ||walletResponse.auth_status == 3){//认证审核
                                Bundle bundle = new Bundle();
                                bundle.putInt("auth_type",walletResponse.auth_status);
                                IntentUtils.startActivity(MyWalletActivity.this, PersonalCertificateResultActivity.class,bundle);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK. A cancelled deposit or withdrawal screen leaves the displayed
        // amounts as they were.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case cashDepositRequestCode:
                    loadWallet();
                    break;
                case withDrawRequestCode:
                    loadWallet();
                    break;
            }
        }
    }
}
