/*
 * Order row with every field, status included, held as a String. Unlike OrderListItem it is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.alveno.salesman.ui.order.bean;

public class OrderListBean {

    /** 订单月份*/
    public String orderMonth;
    /** 订单编号*/
    public String orderNo;
    /** 伙头子名称*/
    public String smName;
    /** 订单总金额*/
    public String totalAmount;
    /** 下单时间*/
    public String createTime;
    /** 0 未审核 1已审核 2已发货 3已完成 4已取消 */
    public String status;

    /**
     * Labels use the snake-case names rather than the field names.
     */
    @Override
    public String toString() {
        return "OrderListBean{" +
                "order_month='" + orderMonth + '\'' +
                ", order_no='" + orderNo + '\'' +
                ", sm_name='" + smName + '\'' +
                ", total_amount='" + totalAmount + '\'' +
                ", create_time='" + createTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
