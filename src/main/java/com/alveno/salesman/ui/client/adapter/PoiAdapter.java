/*
 * Binds MyPoiInfo items into list rows through SimpleListAdapter, showing each place's name, its
 * address and, when positive, its distance with a 米 suffix, so 120 becomes "120米".
 */
package com.alveno.salesman.ui.client.adapter;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.client.bean.MyPoiInfo;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class PoiAdapter extends SimpleListAdapter<MyPoiInfo> {
    public LatLng location;

    public PoiAdapter(Context context, int layoutId, List list) {

        super(context, list, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, MyPoiInfo poiInfo) {
        holder.setText(R.id.tv_near_add_name, poiInfo.name);
        holder.setText(R.id.tv_near_add_info, poiInfo.address);
        int distance = poiInfo.distance;
        // A distance of zero or less shows nothing in the meter field.
        if (distance > 0)
            holder.setText(R.id.tv_near_add_meter, distance + "米");
        else
            holder.setText(R.id.tv_near_add_meter, "");
    }
    /**
     * Replaces the stored location but does not rebind any rows.
     */
    public void setLocation(LatLng location) {
        this.location = location;

    }
}
