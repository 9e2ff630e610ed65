/*
 * Shows the salesman's bound bank card and lets the user either pick it or go on to replace it. On
 * creation loadBankCard posts the salesman id to the bank-card endpoint; when the reply has a
 * businessCode of 1 it stores the card in bankCard and fills the name, icon and last-four label.
 * Both click paths read bankCard, so they do nothing useful until that request has succeeded.
 * Tapping the card returns its details to the caller under the EXTRA_ keys with
 * RESULT_CODE_CHANGE_CARD. The change button opens ChangeCardActivity, and a RESULT_OK back from
 * it closes this screen with RESULT_OK.
 */
package com.alveno.salesman.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.ui.mine.bean.BankCardRespose;
import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.IntentUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择银行卡，可更换银行卡
 */
public class SelectCardAndChangeActivity extends BaseActivity {
    /**
     * 选中银行卡后的返回码
     */
    public final static int RESULT_CODE_CHANGE_CARD = 7004;
    /**
     * Intent keys the caller reads from the result of a card pick. They are static but not final,
     * so reassigning one would change the key for every caller.
     */
    public static String EXTRA_BANK_CARD_NAME = "bankCardName";
    public static String EXTRA_BANK_CARD_NUM = "bankCardNum";
    public static String EXTRA_BANK_ICON = "bankIcon";
    public static String EXTRA_ACCOUNT_BALANCE = "accountBalance";
    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.bandCard_num)
    TextView bandCardNum;
    @BindView(R.id.btn_changeBandCard)
    Button btnChangeBandCard;
    @BindView(R.id.img_bank_icon)
    ImageView img_bank_icon;
    @BindView(R.id.l_bankCardInfo)
    LinearLayout lBankCardInfo;

    /**
     * Card from the last successful load. It stays null until then, and both click cases use that
     * null to tell that no card is known.
     */
    private BankCardRespose bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card_and_change);
        initView();
    }

    public void initView() {
        initToolbar("选择银行卡", R.drawable.title_niv_back, 0);
        loadBankCard();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @OnClick({R.id.l_bankCardInfo, R.id.btn_changeBandCard})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changeBandCard:
                // 更换银行卡
                if (bankCard != null) {
                    // Request code 6000 is the value onActivityResult matches, so changing one
                    // without the other stops this screen from closing after a card change.
                    IntentUtils.startActivityForResult(this, ChangeCardActivity.class, bankCard, 6000);
                }
                break;
            case R.id.l_bankCardInfo:
                if (bankCard != null) {
                    // Passes name, number, icon and usable balance back, then finishes, so the
                    // caller's onActivityResult sees RESULT_CODE_CHANGE_CARD with these extras.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_BANK_CARD_NAME, bankCard.bName);
                    intent.putExtra(EXTRA_BANK_CARD_NUM, bankCard.bankCardNumber);
                    intent.putExtra(EXTRA_BANK_ICON, bankCard.bankIcon);
                    intent.putExtra(EXTRA_ACCOUNT_BALANCE, bankCard.userableblance);
                    setResult(RESULT_CODE_CHANGE_CARD, intent);
                    finish();
                } else {
                    showToast("未获取到您的银行卡信息，核实是否绑定银行卡");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取银行卡信息
     */
    private void loadBankCard() {
        UserInfo user = App.getInstance().getUserInfo();
        String url = ApiEndpoints.getInstance().getBankCardUrl();
        String params = RequestBuilder.getInstance().encodeSaleManId(user.sm_saleman_id);
        HttpClient.post(url)
                .tag(this)
                .upJson(params)
                .execute(new BaseCallback<BaseResponse<BankCardRespose>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<BankCardRespose> data, Call call, Response response) {
                        // A reply without content shows the outer msg. If content has no data, or
                        // its businessCode is not 1, the inner message is shown and bankCard keeps
                        // its previous value.
                        if (data.content == null) {
                            showToast(data.msg);
                        } else if (data.content.data != null) {
                            switch (data.content.businessCode) {
                                case 1:
                                    bankCard = data.content.data;
                                    // An empty or null icon URL falls back to the launcher
                                    // drawable, set as the background, instead of loading an
                                    // image.
                                    if (!TextUtils.isEmpty(bankCard.bankIcon)) {
                                        ImageLoader.load(SelectCardAndChangeActivity.this, bankCard.bankIcon, img_bank_icon);
                                    } else {
                                        img_bank_icon.setBackgroundResource(R.drawable.ic_launcher);
                                    }
                                    cardName.setText(bankCard.bName);
                                    // Only the last four characters are shown. For example, a
                                    // number ending in 3456 is displayed as 尾号：3456.
                                    bandCardNum.setText("尾号：" + bankCard.bankCardNumber.substring(bankCard.bankCardNumber.length() - 4));
                                    break;
                                default:
                                    showToast(data.content.message);
                                    break;
                            }

                        } else {
                            showToast(data.content.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // After the base callback's own error handling, ErrorHandler gets the
                        // response and this activity. bankCard is left unchanged.
                        ErrorHandler.handleError(getContext(), response, activity);
                    }
                });
    }

    /**
     * Only a RESULT_OK for request 6000 is acted on. This screen then finishes with RESULT_OK and
     * an empty intent, so on that path the caller receives no card extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) { // 从更换银行卡界面返回的消息
            if (requestCode == 6000) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
