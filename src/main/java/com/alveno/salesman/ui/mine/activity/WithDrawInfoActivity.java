/*
 * Shows the details of one withdrawal record. onCreate reads the integer "itemid" extra and calls
 * loadData only when it is nonzero. loadData posts the logged-in salesman id and that item id to
 * the withdrawal-detail endpoint. A reply with business code 1 goes to showWithdrawInfo, which
 * fills the PersonalItemView rows; any other code shows the server message as a toast. The
 * toolbar's right icon opens a web page with the withdrawal description.
 */
package com.alveno.salesman.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.network.request.PostRequest;
import com.alveno.salesman.ui.h5.bean.WebBean;
import com.alveno.salesman.ui.mine.bean.WithdrawInfoBean;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.widget.PersonalItemView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现详情
 */
public class WithDrawInfoActivity extends BaseActivity {

    /**
     * These row fields are assigned from layout ids by WithDrawInfoActivity_ViewBinding and set
     * back to null by its unbind, so they are only usable while bound.
     */
    @BindView(R.id.pItem_withdrawinfo_moeny)
    PersonalItemView pItem_withdrawinfo_moeny;
    @BindView(R.id.pItem_withdrawinfo_bankNum)
    PersonalItemView pItem_withdrawinfo_bankNum;
    @BindView(R.id.pItem_withdrawinfo_state)
    PersonalItemView pItem_withdrawinfo_state;
    @BindView(R.id.pItem_withdrawinfo_shenqingTime)
    PersonalItemView pItem_withdrawinfo_shenqingTime;
    @BindView(R.id.pItem_withdrawinfo_number)
    PersonalItemView pItem_withdrawinfo_number;
    @BindView(R.id.pItem_withdrawinfo_shenheTime)
    PersonalItemView pItem_withdrawinfo_shenheTime;
    @BindView(R.id.pItem_chuzhang_moeny)
    PersonalItemView pItem_chuzhang_moeny;
    @BindView(R.id.pItem_serviceamount_moeny)
    PersonalItemView pItem_serviceamount_moeny;

    /**
     * Id of the withdrawal record to show. It stays 0 when the "itemid" extra is absent, and then
     * no request is made.
     */
    public int itemId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_info);
        initToolbar("提现详情", R.drawable.title_niv_back, R.drawable.about);
        // getIntExtra returns the default 0 when the extra is missing, so 0 is treated as "no
        // record" and only a toast is shown.
        itemId = getIntent().getIntExtra("itemid", 0);
        if (itemId == 0) {
            showToast("出错啦,请返回界面刷新");
        } else {
            loadData();
        }
    }

    /**
     * Only the toolbar's right icon (img_right) is handled. It opens a WebBean page titled 提现说明 at
     * ApiEndpoints.withdrawDescUrl.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                WebBean webBean = new WebBean("提现说明", ApiEndpoints.withdrawDescUrl);
                IntentUtils.startActivity(getContext(), webBean);
                break;
        }
    }

    /**
     * 加载提现详情
     */
    public void loadData() {
        // The item id is turned into a string by concatenation (itemId 42 becomes "42").
        // encodeItemQuery then builds the JSON body with the salesman id of the logged-in user.
        String body = RequestBuilder.getInstance().encodeItemQuery(App.getInstance().getUserInfo().sm_saleman_id, "" + itemId);
        PostRequest request = HttpClient.post(ApiEndpoints.getInstance().getWithdrawUrl).tag(this);
        request.upJson(body).execute(new BaseCallback<BaseResponse<WithdrawInfoBean>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<WithdrawInfoBean> rsp, Call call, Response response) {
                // Only businessCode 1 counts as success and hands content.data to
                // showWithdrawInfo.
                if (rsp.content.businessCode == 1) {
                    WithdrawInfoBean withdraw = rsp.content.data;
                    showWithdrawInfo(withdraw);
                } else {
                    showToast(rsp.content.message);
                }
            }
        });
    }

    /**
     * 显示提现详情
     */
    public void showWithdrawInfo(WithdrawInfoBean w) {
        // Amounts are prefixed with the yuan sign and formatted by CommonUtils.formatMoneyString.
        pItem_withdrawinfo_moeny.setRightText("￥" + CommonUtils.formatMoneyString(w.withdrawamount));
        pItem_withdrawinfo_bankNum.setRightText(w.bankname + "（" + w.cardnumber + "）");
        // Status codes map to labels: 1 pending review, 2 review started, 3 approved, 4 rejected,
        // 5 abnormal. Any other value, such as 0 or 6, shows 其他.
        switch (w.withdrawstatus) {
            case 1:
                pItem_withdrawinfo_state.setRightText("待审核");
                break;
            case 2:
                pItem_withdrawinfo_state.setRightText("审核开始");
                break;
            case 3:
                pItem_withdrawinfo_state.setRightText("审核通过");
                break;
            case 4:
                pItem_withdrawinfo_state.setRightText("审核驳回");
                break;
            case 5:
                pItem_withdrawinfo_state.setRightText("审核异常");
                break;
            default:
                pItem_withdrawinfo_state.setRightText("其他");
                break;
        }
        // totalamount is the amount debited, withdrawamount the amount finally received and
        // serviceamount the fee. Each is formatted and prefixed with ￥.
        pItem_chuzhang_moeny.setRightText("￥" + CommonUtils.formatMoneyString(w.totalamount));//提现金额（出帐金额）
        pItem_withdrawinfo_moeny.setRightText("￥" + CommonUtils.formatMoneyString(w.withdrawamount));//提现金额（最终到账金额）
        pItem_serviceamount_moeny.setRightText("￥" + CommonUtils.formatMoneyString(w.serviceamount));
        pItem_withdrawinfo_shenqingTime.setRightText(w.withdrawdate);
        pItem_withdrawinfo_number.setRightText(w.tradenumber);
        // The review-time row is shown with checkdate for status 3, 4, 5 or any higher value. It
        // is GONE for 2 or below, so it takes no space while review has not finished.
        if (w.withdrawstatus > 2) {
            pItem_withdrawinfo_shenheTime.setVisibility(View.VISIBLE);
            pItem_withdrawinfo_shenheTime.setRightText(w.checkdate);
        } else {
            pItem_withdrawinfo_shenheTime.setVisibility(View.GONE);
        }
    }
}
