/*
 * Binds the commission detail for each order. A row shows the commission earned and any part
 * deferred into the deposit, the order and completion times, the order number, the payment method,
 * the order amount and whether the commission has been paid out.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.TichengBean;
import com.alveno.salesman.utils.CommonUtils;

import java.util.List;

public class TichengDetailAdapter extends BaseQuickAdapter<TichengBean, BaseViewHolder> {
    private Context context;

    public TichengDetailAdapter(Context context, int layoutResId, List<TichengBean> data) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, TichengBean item) {
	    // The commission is always shown. When guarantee is nonzero, a smaller note with that
	    // amount is appended, saying it will go into the deposit in instalments. The comparison
	    // with 0.0 is exact, so any nonzero value, however small, adds the note.
	    String moneyText =  "<font color='#ff9600'>+" + CommonUtils.formatMoney(item.commission) + "</font>" ;
	    helper.setText(R.id.tv_tcInfo_money_title, Html.fromHtml(item.guarantee == 0.0  ? moneyText :  moneyText+ "<font color='#666666'><small>（￥" + CommonUtils.formatMoney(item.guarantee) + "将分期到保证金)</small></font>"));

	    helper.setText(R.id.tv_tcInfo_time, "下单时间：" + item.order_create_time);

	    helper.setText(R.id.tv_order_time, "完成时间：" + item.receive_time);

	    helper.setText(R.id.tv_tcInfo_orderNumber, "订单编号：" + item.child_order_no);
	    // Only codes 0, 1 and 2 set any text; any other value sets nothing, so a recycled row
	    // keeps its previous payment text.
	    switch (item.pay_way) {
		    case 0: //货到付款
			    helper.setText(R.id.tv_tcInfo_payType, "付款方式：货到付款");
			    break;
		    case 1: //在线支付
			    helper.setText(R.id.tv_tcInfo_payType, "付款方式：在线支付");
			    break;
		    case 2: //POS机支付
			    helper.setText(R.id.tv_tcInfo_payType, "付款方式：POS支付");
			    break;
	    }
	    helper.setText(R.id.tv_tcInfo_money, "订单金额：￥" + CommonUtils.formatMoney(item.amount));
	    // A status of 0 shows the not-yet-paid label; any other value shows the paid label.
	    helper.setText(R.id.tv_tcInfo_yongjin, "发放状态：" + (Integer.valueOf(item.commission_status) == 0 ? "未发放" : "已发放"));
    }
}
