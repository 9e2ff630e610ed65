/*
 * Adapter for ProvinceInfo rows, each showing the province's name in tv_adress.
 */
package com.alveno.salesman.ui.login.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.login.bean.ProvinceInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends SimpleListAdapter<ProvinceInfo> {

    /**
     * Raw List, so element types go unchecked; elements must be ProvinceInfo.
     */
    public ProvinceAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, ProvinceInfo item) {
        holder.setText(R.id.tv_adress,item.name);
    }
}
