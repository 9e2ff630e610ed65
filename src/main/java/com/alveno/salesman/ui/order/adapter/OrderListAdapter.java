/*
 * Binds one order per row of an order list, showing number, time, payment, type, total, store and
 * user, state and an optional income line.
 */
package com.alveno.salesman.ui.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.order.bean.OrderListItem;
import com.alveno.salesman.utils.FormatUtils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListItem, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItem item) {
        helper.setText(R.id.tv_order_child_ordrid, "订单编号：" + item.order_no);
        helper.setText(R.id.tv_order_child_orderTime, "下单时间：" + FormatUtils.nullToEmpty(item.create_time));
        helper.setText(R.id.tv_order_child_payway, "付款方式：" + item.pay_way_str);
        helper.setText(R.id.tv_order_child_type, "订单类型：" + item.order_source_str);
        helper.setText(R.id.tv_order_child_orderMoney, "订单总额：￥" + FormatUtils.formatPriceString(item.total_amount));
        // The income line is shown only when commission is non-empty, order_source is 4 or 5 and
        // is_show_commission is 1; every other path hides it with setGone and false.
        if (TextUtils.isEmpty(item.commission)) {
            helper.setGone(R.id.tv_order_child_in, false);
        } else {
            if (item.order_source == 4 || item.order_source == 5) {
                if (item.is_show_commission == 1) {
                    helper.setGone(R.id.tv_order_child_in, true);
                    // Status 4 picks the 提成收入 label and any other status picks 预计收入; the formatted
                    // commission follows either label.
                    String income = item.status == 4 ? "提成收入：￥" : "预计收入：￥";
                    helper.setText(R.id.tv_order_child_in, income + FormatUtils.formatPriceString(item.commission));
                } else {
                    helper.setGone(R.id.tv_order_child_in, false);
                }
            } else {
                helper.setGone(R.id.tv_order_child_in, false);
            }
        }
        // Store name and user name are joined with a slash by the %s/%s format.
        helper.setText(R.id.tv_order_child_marketname, String.format("%s/%s", item.sm_name, item.sm_user_name));
        helper.setText(R.id.tv_order_child_orderState, item.status_str);
    }
}
