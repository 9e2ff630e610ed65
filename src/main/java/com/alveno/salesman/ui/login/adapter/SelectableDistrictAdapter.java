/*
 * Binds DistrictInfo tiles with selection highlighting in the same way as CategoryAdapter. Callers
 * change the list from getSelected and then call notifyDataSetChanged. bindItem shows selected
 * tiles in blue with the selected frame and the others in the normal text colour with a grey
 * frame.
 */
package com.alveno.salesman.ui.login.adapter;

import android.content.Context;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.login.bean.DistrictInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;
import com.alveno.salesman.utils.LogUtils;
import com.alveno.salesman.widget.FocusableTextview;

import java.util.ArrayList;
import java.util.List;

public class SelectableDistrictAdapter extends SimpleListAdapter<DistrictInfo> {

    private ArrayList<DistrictInfo> selected = new ArrayList<>();

    public SelectableDistrictAdapter(Context context, List<DistrictInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * Returns the live list, not a copy, so callers' edits are what bindItem reads.
     */
    public ArrayList<DistrictInfo> getSelected() {
        return selected;
    }

    @Override
    public void bindItem(ViewHolder holder, DistrictInfo item) {
        LogUtils.info(item.toString());
        // The row layout must hold a FocusableTextview with id item_gvbusiness, or this cast
        // fails.
        FocusableTextview gridView= (FocusableTextview) holder.findView(R.id.item_gvbusiness);
        gridView.setText(item.name);
        // Membership uses DistrictInfo.equals; both branches set colour and background so a reused
        // tile keeps no old state.
        if (selected.contains(item)) {
            gridView.setTextColor(context.getResources().getColor(R.color.c_0086ed));
            gridView.setBackgroundResource(R.drawable.xuan_kuang);
        } else {
            gridView.setTextColor(context.getResources().getColor(R.color.text_color));
            gridView.setBackgroundResource(R.drawable.kuang_gray);
        }
    }
}
