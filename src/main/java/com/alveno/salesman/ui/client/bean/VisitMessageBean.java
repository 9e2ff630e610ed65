/*
 * Holds visit groups under listData, plus a separate time string.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拜访记录的bean
 */
public class VisitMessageBean implements Serializable {
    public List<VisitBean> listData;
    public String time;
}
