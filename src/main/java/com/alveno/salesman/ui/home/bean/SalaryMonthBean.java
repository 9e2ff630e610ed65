/*
 * Serializable monthly summary holding a date string, an amount string and a commission total
 * string, collected in SalaryListData; toString prints all three.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class SalaryMonthBean implements Serializable {

    public String date;
    public String amount;
    public String all_commission;

    @Override
    public String toString() {
        return "SalaryMonthBean{" +
                "date='" + date + '\'' +
                ", amount='" + amount + '\'' +
                ", all_commission='" + all_commission + '\'' +
                '}';
    }
}
