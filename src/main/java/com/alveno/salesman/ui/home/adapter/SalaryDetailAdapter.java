package com.alveno.salesman.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.home.bean.SalaryDetailBean;

import java.util.List;

public class SalaryDetailAdapter extends BaseQuickAdapter<SalaryDetailBean, BaseViewHolder> {
    public SalaryDetailAdapter(@LayoutRes int layoutResId, @Nullable List<SalaryDetailBean> data) {
        super(layoutResId, data);
    }

    /**
     * Labels are prefixed here and fields are concatenated as they are, so a null field shows as
     * "null" after its label. Amount appears raw in tv_amount. A commission_status of 0 shows "not
     * yet paid" and any other value shows "paid".
     */
    @Override
    protected void convert(BaseViewHolder helper, SalaryDetailBean item) {
        helper.setText(R.id.tv_amount, item.amount);

        helper.setText(R.id.tv_order_create_time, "订单时间：" + item.order_create_time);
        helper.setText(R.id.tv_child_order_no, "订单编号：" + item.child_order_no);
        helper.setText(R.id.tv_pay_way, "付款方式：" + item.pay_way);
        helper.setText(R.id.tv_total, "订单金额：" + item.amount);
        helper.setText(R.id.tv_state, "发放状态：" + (item.commission_status == 0 ? "未发放" : "已发放"));
    }
}
