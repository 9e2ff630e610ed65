/*
 * Binds one shared row layout for three kinds of wallet record lists: deposit changes,
 * withdrawals, and income or expense entries. The type field decides the branch, not the item, so
 * the list must hold beans of the class that matches the type or the cast in convert fails.
 * Tapping a withdrawal row opens a detail screen with the record id, and tapping an income row
 * opens one with the whole bean.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.activity.CommonListActivity;
import com.alveno.salesman.ui.mine.activity.ShouZhiInfoActivity;
import com.alveno.salesman.ui.mine.activity.WithDrawInfoActivity;
import com.alveno.salesman.ui.mine.bean.BaseBean;
import com.alveno.salesman.ui.mine.bean.CashDepositeList;
import com.alveno.salesman.ui.mine.bean.MyWalletResponse;
import com.alveno.salesman.ui.mine.bean.ShouZhi;
import com.alveno.salesman.ui.mine.bean.WithDrawRecord;
import com.alveno.salesman.utils.CommonUtils;
import com.alveno.salesman.utils.IntentUtils;

import java.util.List;

public class MoneyRecordAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    private Context context;
    /**
     * Read on every bind, so every row takes the branch for the current value; a value that
     * matches none of the three cases leaves the row unbound.
     */
    public int type;

    public MoneyRecordAdapter(Context context, int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BaseBean bean) {
	    // type: 0 deposit records, 2 withdrawal records, 3 income and expense records
	    switch (type){
		    case CommonListActivity.TYPE_DEPOSIT:
			    final CashDepositeList item = (CashDepositeList) bean;

			    // guarantee_type 1 marks a refund of the deposit; every other value shows the
			    // payment-success label. Both labels carry the order number in brackets.
			    if (item.guarantee_type == 1){
				    helper.setText(R.id.tv_common_leftTop, "退保成功(" + item.order_no + ")");
			    }else {
				    helper.setText(R.id.tv_common_leftTop, "支付成功(" + item.order_no + ")");
			    }
			    helper.setText(R.id.tv_common_leftBottom, item.create_time);
			    // A negative change gets an explicit minus sign in front of the absolute amount,
			    // so -50 renders as "-￥ " followed by the formatted 50. Zero and positive values
			    // go through formatMoney with no sign.
			    if (item.change_guarantee < 0){
				    helper.setText(R.id.tv_common_rightTop, "-￥ " + CommonUtils.formatAbsMoney(item.change_guarantee));
			    }else {
				    helper.setText(R.id.tv_common_rightTop, "￥ " + CommonUtils.formatMoney(item.change_guarantee));
			    }
			    // Deposit rows have no bottom-right text, so that view is removed from the layout.
			    helper.setGone(R.id.tv_common_rightBottom,false);
			    break;
		    case CommonListActivity.TYPE_WITHDRAW:
			    final WithDrawRecord record = (WithDrawRecord) bean;
			    helper.setText(R.id.tv_common_leftTop, "提现至银行卡");
			    helper.setText(R.id.tv_common_leftBottom, CommonUtils.replaceTWithSpace(record.CreateTime));
			    // The figure shown is the withdrawn amount plus the service fee, summed by
			    // CommonUtils.add.
			    helper.setText(R.id.tv_common_rightTop,"￥ "+ CommonUtils.formatMoney(CommonUtils.add(record.Amount,record.ServiceFee)));
			    helper.setText(R.id.tv_common_rightBottom,record.WithdrawStatusStr);
			    // Status 1 gets one text colour, 4 and 5 share a second, and every other status
			    // falls back to a third.
			    switch (record.WithdrawStatus){
				    case 1:
					    helper.setTextColor(R.id.tv_common_rightBottom, Color.parseColor("#ff9600"));
					    break;
				    case 4:
				    case 5:
					    helper.setTextColor(R.id.tv_common_rightBottom, Color.parseColor("#0086ed"));
					    break;
				    default:
					    helper.setTextColor(R.id.tv_common_rightBottom, Color.parseColor("#666666"));
					    break;
			    }
			    helper.itemView.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
					    Bundle bundle = new Bundle();
					    // The detail screen receives only the record id, under the key "itemid".
					    bundle.putInt("itemid", record.id);
					    IntentUtils.startActivity(context, WithDrawInfoActivity.class, bundle);
				    }
			    });
			    break;
		    case CommonListActivity.TYPE_INCOME:
			    final ShouZhi shouZhiResponses = (ShouZhi) bean;
			    helper.setText(R.id.tv_common_leftTop, shouZhiResponses.recordtypedes);
			    helper.setText(R.id.tv_common_leftBottom, CommonUtils.replaceTWithSpace(shouZhiResponses.createdate));
			    // inouttype 1 shows a plus amount in one colour and 0 a minus amount in another,
			    // both using the absolute value; any other value shows the plain text "0".
			    helper.setText(R.id.tv_common_rightTop, shouZhiResponses.inouttype == 1 ? Html.fromHtml("<font color='#ff0000'>+￥" + CommonUtils.formatAbsMoney(shouZhiResponses.amount) + "</font>")
					    : shouZhiResponses.inouttype == 0 ? Html.fromHtml("<font color='#00b537'>-￥" + CommonUtils.formatAbsMoney(shouZhiResponses.amount) + "</font>") : "0");
			    helper.setText(R.id.tv_common_rightBottom, "余额：￥" + CommonUtils.formatAbsMoney(shouZhiResponses.blance));
			    // The click target here is the content container rather than the whole item view,
			    // and the bean itself is handed to the detail screen.
			    helper.getView(R.id.ll_commonContent).setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
					    IntentUtils.startActivity(context, ShouZhiInfoActivity.class, shouZhiResponses);
				    }
			    });
			    break;
	    }


    }

	MyWalletResponse walletResponse;
	public void setWalletResponse(MyWalletResponse walletResponse){
		this.walletResponse = walletResponse;
	}

}
