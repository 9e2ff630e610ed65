/*
 * Adapter for CityInfo rows, each showing the city's name in tv_adress.
 */
package com.alveno.salesman.ui.login.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.login.bean.CityInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class CityAdapter extends SimpleListAdapter<CityInfo> {

    /**
     * Raw List, so element types go unchecked; elements must be CityInfo.
     */
    public CityAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, CityInfo item) {
        holder.setText(R.id.tv_adress,item.name);
    }
}
