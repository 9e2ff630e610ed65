/*
 * Same filter-state list as GrayFilterAdapter but with white as the unselected text color; the
 * entry at selectedPosition, initially 0, is highlighted.
 */
package com.alveno.salesman.ui.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.order.bean.FilterState;

import java.util.List;

public class WhiteFilterAdapter extends SimpleListAdapter<FilterState> {

    private int selectedPosition = 0;
    public WhiteFilterAdapter(Context context, List<FilterState> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void bindItem(ViewHolder holder, FilterState item) {

    }

    @Override
    public void bindItemAt(ViewHolder holder, FilterState item, int position) {
        TextView textView = holder.findView(R.id.tv_state);
        // White is set on every bind because a reused row may still carry the highlight from
        // another position.
        textView.setTextColor(context.getResources().getColor(R.color.white));
        holder.setText(R.id.tv_state, item.name);
        if(selectedPosition == position){
            textView.setTextColor(context.getResources().getColor(R.color.c_19a1ff));
        }
    }

    /**
     * Only stores the index; the list shows the change after the caller triggers
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
