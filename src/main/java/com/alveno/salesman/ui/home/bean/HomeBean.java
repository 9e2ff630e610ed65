/*
 * Carries the home summary that the achievement request returns. It holds today's, yesterday's and
 * this month's commission; today's and this month's order, sales and user counts with their
 * self-order variants; the head image; and one ad image and link. Amounts and counts are strings,
 * so HomeFragment shows "0" for empty ones and formats money strings before showing them.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class HomeBean implements Serializable{

    public String now_commission;
    public String yestoday_commission;
    public String month_commission;
    public String now_order_count;
    public String now_sale_amount;
    public String now_user_count;
    public String month_order_count;
    public String month_now_sale_amount;
    public String month_user_count;
    public String now_selforder_count;
    public String now_selfsale_amount;
    public String month_selforder_count;
    public String month_now_selfsale_amount;
    public String head_img;
    /**
     * When this is non-empty, HomeFragment turns it and homeAdvUrl into the single HomeAdBean in
     * its ad list.
     */
    public String homeAdvImg;
    public String homeAdvUrl;
    /**
     * HomeFragment compares this with 1: 1 shows the commission block and any other value hides
     * it.
     */
    public int is_mercenary;

    @Override
    public String toString() {
        return "HomeBean{" +
                "now_commission='" + now_commission + '\'' +
                ", yestoday_commission='" + yestoday_commission + '\'' +
                ", month_commission='" + month_commission + '\'' +
                ", now_order_count='" + now_order_count + '\'' +
                ", now_sale_amount='" + now_sale_amount + '\'' +
                ", now_user_count='" + now_user_count + '\'' +
                ", month_order_count='" + month_order_count + '\'' +
                ", month_now_sale_amount='" + month_now_sale_amount + '\'' +
                ", month_user_count='" + month_user_count + '\'' +
                ", now_selforder_count='" + now_selforder_count + '\'' +
                ", now_selfsale_amount='" + now_selfsale_amount + '\'' +
                ", month_selforder_count='" + month_selforder_count + '\'' +
                ", month_now_selfsale_amount='" + month_now_selfsale_amount + '\'' +
                ", head_img='" + head_img + '\'' +
                '}';
    }
}
