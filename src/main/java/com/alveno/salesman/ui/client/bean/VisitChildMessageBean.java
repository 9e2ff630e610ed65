/*
 * Wraps a list of visit rows under listData.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拜访记录的子类
 */
public class VisitChildMessageBean implements Serializable{
    public List<VisitChildBean> listData;
}
