/*
 * Holds one performance entry: a days label, a total amount and an order count. The getters and
 * setters are named date, money and count, but they read and write the days, total_amount and
 * order_count fields directly. Field access and accessor access therefore always see the same
 * values.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class YejiBean implements Serializable {

    public String days;
    public double total_amount;// 金额
    public int order_count;// 数量


    public YejiBean() {
    }

    public YejiBean(String days, double total_amount, int order_count) {
        this.days = days;
        this.total_amount = total_amount;
        this.order_count = order_count;
    }

    public String getDate() {
        return days;
    }

    public void setDate(String days) {
        this.days = days;
    }

    public double getMoney() {
        return total_amount;
    }

    public void setMoney(double total_amount) {
        this.total_amount = total_amount;
    }

    public int getCount() {
        return order_count;
    }

    public void setCount(int order_count) {
        this.order_count = order_count;
    }


}
