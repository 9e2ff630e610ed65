/*
 * Serializable holder of three order totals, all kept as strings.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;

public class OrderCount implements Serializable {
    public String order_num;
    public String amount;
    public String commission;
}
