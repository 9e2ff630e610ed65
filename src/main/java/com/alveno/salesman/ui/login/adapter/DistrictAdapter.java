/*
 * Adapter for DistrictInfo rows, each showing the district's name in tv_adress.
 */
package com.alveno.salesman.ui.login.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class DistrictAdapter extends SimpleListAdapter<DistrictInfo> {

    /**
     * Raw List, so element types go unchecked; elements must be DistrictInfo.
     */
    public DistrictAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, DistrictInfo item) {
        holder.setText(R.id.tv_adress,item.name);
    }
}
