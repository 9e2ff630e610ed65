/*
 * One group of visits: a time label, a count string num and the visits in that group.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拜访记录的bean
 */
public class VisitBean implements Serializable{
    public String time;
    public String num;
    public  List<VisitChildBean> visitChildBean;
}
