/*
 * One option in a search-type picker: its label and the value it stands for.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;

public class FilterState implements Serializable {
    /** 名称*/
    public String name;
    /** 类型（值）*/
    public int type;
}
