package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 提成信息封装
 */
public class TichengBean implements Serializable {

    /**
     * amount : 0
     * receive_time : 2017
     * commission_status : // 返佣状态：0-未返佣, 1-已返佣
     * child_order_no : 子订单号
     * order_create_time : 订单创建时间
     *
     */

    public double amount;
    public String receive_time;
    public double commission;//佣金
    public double all_commission;//总佣金
    public double guarantee;//工本费
    /**
     * Both codes default to -1, so an absent field cannot be mistaken for a real code.
     */
    public int pay_way = -1;// 支付方式：1-免押, 2-工本费, 需要考虑此字段
    public int commission_status = -1;//返佣状态：0-未返佣, 1-已返佣
    public String  child_order_no;
    public String order_create_time;
    /**
     * A plain string, not parsed here.
     */
    public String date;//提成时间
}
