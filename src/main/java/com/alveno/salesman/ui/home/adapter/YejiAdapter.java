/*
 * Binds one row of daily performance: the bean's date, its money after a currency sign, and its
 * count followed by a unit suffix.
 */
package com.alveno.salesman.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.home.bean.YejiBean;

import java.util.List;

public class YejiAdapter extends BaseQuickAdapter<YejiBean,BaseViewHolder> {
    public YejiAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YejiBean item){
        helper.setText(R.id.tv_yeji_item_day, item.getDate());
        helper.setText(R.id.tv_yeji_item_money, "￥ " + item.getMoney());
        helper.setText(R.id.tv_yeji_item_count, item.getCount() + "笔");
    }
}
