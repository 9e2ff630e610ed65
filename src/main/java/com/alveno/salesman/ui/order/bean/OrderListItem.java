/*
 * One order row as returned in the search results, and the object handed to the detail screen when
 * a row is tapped. Being Serializable lets it travel in an Intent. Most values are strings.
 * Status, commission visibility, pay method and order source are ints, and the last two also come
 * with display strings. It carries both an order number and a child order number.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;

public class OrderListItem implements Serializable {
    /** 子订单号*/
    public String child_order_no;
    /** 实付金额*/
    public String paid_amount;
    /** 商品件数*/
    public String goods_count;
    /** 状态描述*/
    public String status_str;
    /** 伙头子id*/
    public String sm_id;
    /** 红为券金额*/
    public String child_coupon_money;

    /**
     * amount is a String here, while OrderDetail holds its amount as an int.
     */
    public String amount;
    /** 订单月份*/
    public String order_month;
    /** 订单编号*/
    public String order_no;
    /** 伙头子名称*/
    public String sm_name;
    /** 伙头子名称*/
    public String sm_user_name;
    /** 订单总金额*/
    public String total_amount;
    /** 下单时间*/
    public String create_time;
    /** 0 未审核 1已审核 2已发货 3已完成 4已取消 */
    public int status;
    /** 子订单佣金*/
    public String commission;
    /** 是否显示佣金：1显示，0不显示'*/
    public int is_show_commission;

    /** 支付方式*/
    public int pay_way;
    /** 支付方式描述*/
    public String pay_way_str;
    /** 订单来源*/
    public int order_source;
    /** 订单来源描述*/
    public String order_source_str;

    /**
     * Prints every field except is_show_commission; status is printed in quotes even though it is
     * an int.
     */
    @Override
    public String toString() {
        return "OrderListItem{" +
                "child_order_no='" + child_order_no + '\'' +
                ", paid_amount='" + paid_amount + '\'' +
                ", goods_count='" + goods_count + '\'' +
                ", status_str='" + status_str + '\'' +
                ", sm_id='" + sm_id + '\'' +
                ", child_coupon_money='" + child_coupon_money + '\'' +
                ", amount='" + amount + '\'' +
                ", order_month='" + order_month + '\'' +
                ", order_no='" + order_no + '\'' +
                ", sm_name='" + sm_name + '\'' +
                ", sm_user_name='" + sm_user_name + '\'' +
                ", total_amount='" + total_amount + '\'' +
                ", create_time='" + create_time + '\'' +
                ", status='" + status + '\'' +
                ", commission='" + commission + '\'' +
                ", pay_way=" + pay_way +
                ", pay_way_str='" + pay_way_str + '\'' +
                ", order_source=" + order_source +
                ", order_source_str='" + order_source_str + '\'' +
                '}';
    }
}
