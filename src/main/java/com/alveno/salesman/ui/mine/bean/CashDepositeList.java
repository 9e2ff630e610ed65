/*
 * One deposit change entry, extending BaseBean so it can sit in lists typed by BaseBean. The
 * amounts are doubles, while create_time and order_no stay as text.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class CashDepositeList extends BaseBean implements Serializable{

    /**
     * cur_guarantee : 300
     * guarantee_detail_id : 3
     * change_guarantee : 100
     * create_time : 2017/09/19 23:45:01
     * guarantee_type : 2
     * sale_man_id : 55
     * order_no : 20170919234500
     */

    public double cur_guarantee;
    public int guarantee_detail_id;
    public double change_guarantee;
    public String create_time;
    public int guarantee_type;
    public int sale_man_id;
    public String order_no;
}
