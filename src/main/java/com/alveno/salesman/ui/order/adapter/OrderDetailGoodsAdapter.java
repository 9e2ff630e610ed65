/*
 * Binds each goods row of the order detail list: name with a running number, line total,
 * specification and unit, unit price and count.
 */
package com.alveno.salesman.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.order.bean.OrderDetailItem;
import com.alveno.salesman.utils.FormatUtils;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseQuickAdapter<OrderDetailItem, BaseViewHolder> {


    public OrderDetailGoodsAdapter(int layoutResId, List<OrderDetailItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailItem item) {
        // The number is the holder's adapter position, which counts the header that
        // OrderDetailActivity adds, so the goods read 1., 2., and so on.
        helper.setText(R.id.tv_marketname, helper.getAdapterPosition() + "." + item.goods_name);
        double unitPrice = Double.parseDouble(item.goods_price);
        double num = Double.parseDouble(item.goods_count);
        // The line total is computed here rather than read from the item: price "2.5" and count
        // "4" give 10.0. Both strings must parse as doubles or parseDouble throws.
        double totalMoney = unitPrice * num;

        helper.setText(R.id.tv_total_money, "￥" + FormatUtils.formatPrice(totalMoney));
        helper.setText(R.id.tv_guige, "规格：" + item.goods_specifications + "//" + item.unit);
        helper.setText(R.id.tv_price, "单价：￥" + FormatUtils.formatPriceString(item.goods_price));
        helper.setText(R.id.tv_count, "数量：" + item.goods_count);
    }
}
