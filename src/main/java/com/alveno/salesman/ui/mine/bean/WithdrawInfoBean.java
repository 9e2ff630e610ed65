/*
 * Details of one withdrawal. Dates and amounts arrive as strings, while accountid and
 * withdrawstatus are ints.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class WithdrawInfoBean implements Serializable {

    public String withdrawdate;
    public String tradenumber;
    public String bankname;
    public String cardnumber;
    public int accountid;
    public String name;
    public String checkdate;
    public String withdrawamount;
    public String totalamount;
    public String serviceamount;
    public int withdrawstatus;//提现状态(0 待审核 1 待付款 2 提现成功 3 提现失败 )
}
