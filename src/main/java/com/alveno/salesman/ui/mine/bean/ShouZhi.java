/*
 * Income or expense entry that extends BaseBean. The balance and amount are kept as strings, not
 * numbers.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 收支信息封装
 */
public class ShouZhi extends BaseBean implements Serializable {
    public String createdate;
    public int recordtype;
    public String recordtypedes;
    public String blance;
    public String amount;
    public int inouttype;//收支类型 0支出 1 收入
    public String serialnumber;
    public String ordernumber;
    public String remark;
}
