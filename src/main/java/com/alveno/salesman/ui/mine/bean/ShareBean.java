/*
 * Integer totals together with the nested paged ShareResponse.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class ShareBean implements Serializable{
    public int total_num;//通道总计
    public int total_money;//总计金额
    public ShareResponse resultModel;
}
