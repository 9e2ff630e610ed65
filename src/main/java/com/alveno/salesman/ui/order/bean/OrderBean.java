/*
 * A single order row for a multi-type list; getItemType returns 1 for it. The constructor takes
 * snake-case parameters and stores them in camel-case fields, while toString prints the snake-case
 * names.
 */
package com.alveno.salesman.ui.order.bean;

public class OrderBean implements com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * Parameters are assigned by meaning, not in the order the fields are declared.
     */
    public OrderBean(String order_no, String sm_name, String status, String total_amount, String create_time) {
        this.orderNo = order_no;
        this.smName = sm_name;
        this.status = status;
        this.totalAmount = total_amount;
        this.createTime = create_time;
    }

    public String createTime;
    public String orderNo;
    public String smName;
    public String status;
    public String totalAmount;


    @Override
    public String toString() {
        return "OrderBean{" +
                "order_no='" + orderNo + '\'' +
                ", sm_name='" + smName + '\'' +
                ", total_amount='" + totalAmount + '\'' +
                ", create_time='" + createTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
