/*
 * List adapter for filter states drawn as gray text, with the entry at selectedPosition drawn in
 * the highlight color; the first entry starts selected.
 */
package com.alveno.salesman.ui.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.order.bean.FilterState;

import java.util.List;

public class GrayFilterAdapter extends SimpleListAdapter<FilterState> {

    private int selectedPosition = 0;
    public GrayFilterAdapter(Context context, List<FilterState> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void bindItem(ViewHolder holder, FilterState item) {

    }

    @Override
    public void bindItemAt(ViewHolder holder, FilterState item, int position) {

        TextView textView = holder.findView(R.id.tv_state);
        // The gray is set on every bind because a reused row may still carry the highlight from
        // another position.
        textView.setTextColor(context.getResources().getColor(R.color.text_color_666));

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
