/*
 * Drives a two-level order list: parent rows are OrderBeanSection groups headed by a time, and
 * child rows are OrderBean orders. The constructor ties each view type to its layout, and convert
 * casts the item by the holder's view type, so every entity must report TYPE_PARENT or TYPE_CHILD
 * to match its class. Tapping a parent row expands or collapses its children and flips the arrow
 * icon.
 */
package com.alveno.salesman.ui.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.order.bean.OrderBeanSection;
import com.alveno.salesman.ui.order.bean.OrderBean;
import com.alveno.salesman.utils.CommonUtils;

import java.util.List;

public class OrderMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    private static final String TAG = OrderMultiAdapter.class.getSimpleName();


    public OrderMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        //这里是加载布局资源  和RecyclerView一样
        addItemType(TYPE_PARENT, R.layout.order_main_parent);
        addItemType(TYPE_CHILD, R.layout.order_main_child);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {

            case com.alveno.salesman.ui.order.adapter.OrderMultiAdapter.TYPE_PARENT:
                final OrderBeanSection parent = (OrderBeanSection) item;
                helper.setText(R.id.order_parent_time,parent.time);
                // The arrow follows isExpanded on every bind, so recycled parent rows show the
                // right state.
                helper.setImageResource(R.id.iv_order_more, parent.isExpanded() ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_right);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing other groups shifts rows.
                        int pos = helper.getAdapterPosition();
                        //应该根据子列表的状态 判断应该确定选择 还是展开
                        if (parent.isExpanded()) {
                            //收缩
                            collapse(pos);

                            helper.setImageResource(R.id.iv_order_more, R.drawable.icon_arrow_right);
                        } else {
                            //展开
                            expand(pos, false);
                            helper.setImageResource(R.id.iv_order_more, R.drawable.icon_arrow_down);
                        }

                    }
                });

                break;

            case com.alveno.salesman.ui.order.adapter.OrderMultiAdapter.TYPE_CHILD:
                final OrderBean bean = (OrderBean) item;
                helper.setText(R.id.tv_order_child_orderid, bean.orderNo);
                helper.setText(R.id.tv_order_child_orderState, bean.status);

                helper.setText(R.id.tv_order_child_superName, bean.smName);
                helper.setText(R.id.tv_order_child_orderMoney, "总额：" + CommonUtils.formatAbsMoney(bean.totalAmount));
                helper.setText(R.id.tv_order_child_orderTime, "下单时间：" + bean.createTime);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;

        }


    }
}
