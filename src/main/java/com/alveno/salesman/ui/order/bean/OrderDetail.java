/*
 * Full detail of one order, kept Serializable so it can travel between screens. Money values are
 * mostly strings, and pay method, order source and status each come as a numeric code with a
 * separate display string. Its goods lines are held as OrderDetailItem entries in glist.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable {
    public String child_order_no;
    public String create_time;
    public String pay_way_str;
    public String order_source_str;
    public String commission;
    public String paid_amount;
    public String goods_count;
    /**
     * pay_way and order_source are the numeric codes; pay_way_str and order_source_str hold the
     * matching display text.
     */
    public int pay_way;
    public int order_source;
//    goods_count 商品件数 status_str 状态描述
    public String status_str;
    public String sm_name;
    public String shop_name;
    public String guarantee;

    /**
     * amount is an int here, while the other money fields of this class are strings.
     */
    public int amount;
    public String account_balance;
    public String frozen_balance;
    public String red_money;
    public String child_coupon_money;
    public int status;
    /** 伙头子id*/
    public String sm_id;
    /**
     * One entry per goods line of the order.
     */
    public ArrayList<OrderDetailItem> glist;
    /** 是否显示佣金：1显示，0不显示'*/
    public int is_show_commission;

    /**
     * Fields are printed in a fixed order that is not the order of declaration.
     */
    @Override
    public String toString() {
        return "OrderDetail{" +
                "child_order_no='" + child_order_no + '\'' +
                ", create_time='" + create_time + '\'' +
                ", pay_way_str='" + pay_way_str + '\'' +
                ", order_source_str='" + order_source_str + '\'' +
                ", commission='" + commission + '\'' +
                ", paid_amount='" + paid_amount + '\'' +
                ", goods_count='" + goods_count + '\'' +
                ", status_str='" + status_str + '\'' +
                ", sm_name='" + sm_name + '\'' +
                ", pay_way=" + pay_way +
                ", order_source=" + order_source +
                ", amount=" + amount +
                ", account_balance='" + account_balance + '\'' +
                ", frozen_balance='" + frozen_balance + '\'' +
                ", red_money='" + red_money + '\'' +
                ", child_coupon_money='" + child_coupon_money + '\'' +
                ", status=" + status +
                ", sm_id='" + sm_id + '\'' +
                ", glist=" + glist  +
                ", glist=" + shop_name +
                ", glist=" + guarantee +
                '}';
    }
}
