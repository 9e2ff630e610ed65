/*
 * Serializable record for one commission detail row: child order number, a payment way code, an
 * amount, the order creation time, a commission total and a payout status. It is the element type
 * of SalaryDetailData's list.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class SalaryDetailBean implements Serializable {

    public String child_order_no;
    public int pay_way;
    public String amount;
    public String order_create_time;
    public String all_commission;
    public int commission_status;//发放状态：0-未发放, 1-已发放
    @Override
    public String toString() {
        return "SalaryDetailBean{" +
                "child_order_no='" + child_order_no + '\'' +
                ", pay_way=" + pay_way +
                ", amount='" + amount + '\'' +
                ", order_create_time='" + order_create_time + '\'' +
                ", all_commission='" + all_commission + '\'' +
                '}';
    }
}
