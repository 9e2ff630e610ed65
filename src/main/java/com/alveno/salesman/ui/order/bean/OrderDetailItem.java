/*
 * One goods line of an order detail. Every field is a string, including price and count, so any
 * arithmetic on them needs parsing first.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;

public class OrderDetailItem implements Serializable {
    /** 商品名称*/
    public String goods_name;
    /** 单位*/
    public String unit;
    /** 规格*/
    public String goods_specifications;
    /** 价格*/
    public String goods_price;
    /** 数量*/
    public String goods_count;

    @Override
    public String toString() {
        return "OrderDetailItem{" +
                "goods_name='" + goods_name + '\'' +
                ", unit='" + unit + '\'' +
                ", goods_specifications='" + goods_specifications + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_count='" + goods_count + '\'' +
                '}';
    }
}
