/*
 * Binds each ClientBean to one list row: name, masked phone and address as text, plus the visit
 * button's label and colors, chosen by the bean's visit status. It also registers the row, the
 * order button and the visit button as child-click targets, so taps reach the fragment's
 * child-click listener with the row position.
 */
package com.alveno.salesman.ui.client;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.utils.CommonUtils;

import java.util.List;

/**
 * The ids passed to helper.addOnClickListener here are the ones ClientFragment's child-click switch handles. Keep
 * the two in step.
 */
public class ClientAdapter extends BaseQuickAdapter<ClientBean, BaseViewHolder> {
    public ClientAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientBean clientBean) {

        helper.setText(R.id.tv_sup_name, clientBean.getName());
        helper.setText(R.id.tv_sup_phone, CommonUtils.maskMobile(clientBean.getPhone()));
        helper.setText(R.id.tv_sup_address, clientBean.getAddress());

        helper.addOnClickListener(R.id.bt_client);
        helper.addOnClickListener(R.id.bt_visit);
        helper.addOnClickListener(R.id.ll_item_client);
        // Only statuses 0, 1 and 2 are handled. Each case sets the button's text, background and
        // text color and the signed-in label, so a recycled row keeps nothing from the row it last
        // showed.
        switch (clientBean.getIs_visit()) {
            case 0://今日没拜访
                helper.setText(R.id.bt_visit, "拜访签到");
                helper.setText(R.id.tv_item_client_has_visit,"");
                helper.setBackgroundRes(R.id.bt_visit, R.drawable.c666666_bg);
                helper.setTextColor(R.id.bt_visit,Color.parseColor("#666666"));
                break;
            case 1://正在拜访中
                helper.setText(R.id.bt_visit, "结束拜访");
                helper.setText(R.id.tv_item_client_has_visit,"");
                helper.setBackgroundRes(R.id.bt_visit, R.drawable.c0086ed_bg);
                helper.setTextColor(R.id.bt_visit,Color.parseColor("#ffffff"));
                break;
            case 2://结束拜访，详情
                helper.setText(R.id.tv_item_client_has_visit,"今日已签到");
                helper.setText(R.id.bt_visit, "拜访详情");
                helper.setBackgroundRes(R.id.bt_visit, R.drawable.ca3a3a3_bg);
                helper.setTextColor(R.id.bt_visit,Color.parseColor("#ffffff"));
                break;
        }
    }
}
