/*
 * Binds UploadImageBean items into rows that show a description and either an empty placeholder or
 * the uploaded image. Taps go to an OnImageActionListener with the row position and an action
 * index: 1 for the picture area and 2 for the delete icon.
 */
package com.alveno.salesman.ui.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.client.bean.UploadImageBean;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;

import java.util.List;

public class UploadImageAdapter extends SimpleListAdapter<UploadImageBean> {

    public UploadImageAdapter(Context context, List<UploadImageBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Left empty because rows are bound in bindItemAt, which has the position the click callbacks
     * need.
     */
    @Override
    public void bindItem(ViewHolder holder, UploadImageBean item) {

    }

    @Override
    public void bindItemAt(ViewHolder holder, final UploadImageBean item, final int position) {
        super.bindItemAt(holder, item, position);
        holder.setText(R.id.tv_item_pic_name, item.description);
        // An empty or null server URL means there is no image yet. The row shows the placeholder,
        // hides the delete icon and clears any image left over from a recycled row.
        if (TextUtils.isEmpty(item.ImgServerUrl)) {
            holder.setVisibility(R.id.rl_client_pic_center, View.VISIBLE);
            holder.setVisibility(R.id.im_item_visit_close2, View.GONE);
            holder.setImageDrawable(R.id.im_client_pic, null);
        } else {
            Log.i("BBBB","item.ImgServerUrl = "+item.ImgServerUrl);
            holder.loadImage(context, R.id.im_client_pic, item.ImgServerUrl);
            holder.setVisibility(R.id.rl_client_pic_center, View.GONE);
            holder.setVisibility(R.id.im_item_visit_close2, View.VISIBLE);
        }
        holder.setOnClickListener(R.id.rl_item_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (listener != null)
                    listener.onItemAction(position, 1);
            }
        });

        holder.setOnClickListener(R.id.im_item_visit_close2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemAction(position, 2);
            }
        });
    }
    protected OnImageActionListener listener;
    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public interface OnImageActionListener {
       void onItemAction(int position ,int index);
    }
}
