/*
 * A collapsible header row for a multi-type list, labelled by a time string; its children are
 * OrderBean rows.
 */
package com.alveno.salesman.ui.order.bean;

public class OrderBeanSection extends com.chad.library.adapter.base.entity.AbstractExpandableItem<OrderBean> implements com.chad.library.adapter.base.entity.MultiItemEntity {

    public String time;

    public OrderBeanSection(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "OrderBeanSection{" +
                "time='" + time + '\'' +
                '}';
    }

    /**
     * Level 0 places the section at the top of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Both getLevel and getItemType return 0 here, while OrderBean returns 1 from getItemType.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
