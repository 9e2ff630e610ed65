/*
 * Shows one ShouZhi record, passed in as the serializable extra "bean", with one field per
 * PersonalItemView row. showShouZhi picks the amount label, sign and font colour from inouttype.
 * It then writes the type text, time, serial and order numbers, balance and remark. If the extra
 * is missing, it only shows a toast.
 */
package com.alveno.salesman.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseActivity;
import com.alveno.salesman.ui.mine.bean.ShouZhi;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.widget.PersonalItemView;

/**
 * 收支详情
 */
public class ShouZhiInfoActivity extends BaseActivity {
    @BindView(R.id.pItem_shouzhi_moeny)//交易金额
            PersonalItemView pItem_shouzhi_moeny;
    @BindView(R.id.pItem_shouzhi_type)//交易类型
            PersonalItemView pItem_shouzhi_type;
    @BindView(R.id.pItem_shouzhi_time)//交易时间
            PersonalItemView pItem_shouzhi_time;
    @BindView(R.id.pItem_shouzhi_seriaNumber)//流水号
            PersonalItemView pItem_shouzhi_seriaNumber;
    @BindView(R.id.pItem_shouzhi_orderNumber)//订单号
            PersonalItemView pItem_shouzhi_orderNumber;
    @BindView(R.id.pItem_shouzhi_amount)//账户余额
            PersonalItemView pItem_shouzhi_amount;
    @BindView(R.id.pItem_shouzhi_remark)//备注
            PersonalItemView pItem_shouzhi_remark;

    /**
     * Read once in onCreate. It is null when the starting intent carries no bean extra.
     */
    ShouZhi shouZhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_zhi_info);
        initToolbar("收支详情", R.drawable.title_niv_back, 0);

        shouZhi = (ShouZhi) getIntent().getSerializableExtra("bean");

        showShouZhi(shouZhi);
    }

    @Override
    public void onClickEvent(View v) {

    }

    public void showShouZhi(ShouZhi shouZhi) {
        if (shouZhi != null) {
            // inouttype 1 gives "+￥" in one HTML font colour and 0 gives "-￥" in another. Any
            // other value shows the plain text "0" instead of the amount.
            CharSequence moneyShow = shouZhi.inouttype == 1 ? Html.fromHtml("<font color='#ff0000'>+￥" + CommonUtils.formatAbsMoney(shouZhi.amount) + "</font>") : shouZhi.inouttype == 0 ? Html.fromHtml("<font color='#00b537'>-￥" + CommonUtils.formatAbsMoney(shouZhi.amount) + "</font>") : "0";
            pItem_shouzhi_moeny.setRightText(moneyShow);
            // The left label follows the same three inouttype cases as the sign, so the two
            // expressions must stay in step.
            pItem_shouzhi_moeny.setLeftText( shouZhi.inouttype == 1 ? "收入金额" : shouZhi.inouttype == 0 ? "支出金额" : "变化金额");
            pItem_shouzhi_moeny.setRightTextColor(Color.parseColor("#ff9600"));
            pItem_shouzhi_moeny.setRightTextSize(14);
            pItem_shouzhi_type.setRightText(shouZhi.recordtypedes);
            pItem_shouzhi_time.setRightText(CommonUtils.replaceTWithSpace(shouZhi.createdate));
            pItem_shouzhi_seriaNumber.setRightText(shouZhi.serialnumber);
            pItem_shouzhi_orderNumber.setRightText(shouZhi.ordernumber);
            // The balance uses the same money formatting as the amount, but always with a plain
            // "￥" and no sign or colour markup.
            pItem_shouzhi_amount.setRightText("￥" + CommonUtils.formatAbsMoney(shouZhi.blance));
            pItem_shouzhi_remark.setRightText(shouZhi.remark);
        } else {
            showToast("出错啦");
        }
    }

}
