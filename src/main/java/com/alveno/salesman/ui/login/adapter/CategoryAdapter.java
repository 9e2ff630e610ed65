/*
 * Binds CategoryInfo tiles for a grid and holds the current selection. Callers change that
 * selection directly through getSelected and then call notifyDataSetChanged. bindItem only reads
 * it to choose each tile's colour and frame.
 */
package com.alveno.salesman.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.login.bean.CategoryInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;
import com.alveno.salesman.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends SimpleListAdapter<CategoryInfo> {

    private ArrayList<CategoryInfo> selected = new ArrayList<>();

    public CategoryAdapter(Context context, List<CategoryInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * Returns the live list, not a copy, so the activity's edits are exactly what bindItem sees.
     */
    public ArrayList<CategoryInfo> getSelected() {
        return selected;
    }

    @Override
    public void bindItem(ViewHolder holder, CategoryInfo item) {
        TextView gridView = (TextView) holder.findView(R.id.item_gvbusiness);
        if (!TextUtils.isEmpty(item.workStr)) {
            gridView.setText(item.workStr);
        }
        // When both are present, categoryName replaces workStr.
        if (!TextUtils.isEmpty(item.categoryName)) {
            gridView.setText(item.categoryName);
        }
        // Membership uses CategoryInfo.equals; both branches set colour and background so a reused
        // tile never keeps a previous state.
        if (selected.contains(item)) {
            LogUtils.info(selected.toString());
            gridView.setTextColor(context.getResources().getColor(R.color.c_0086ed));
            gridView.setBackgroundResource(R.drawable.xuan_kuang);
        } else {
            gridView.setTextColor(context.getResources().getColor(R.color.text_color));
            gridView.setBackgroundResource(R.drawable.kuang_gray);
        }
    }
}
