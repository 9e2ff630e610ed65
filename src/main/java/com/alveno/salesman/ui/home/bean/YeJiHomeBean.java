/*
 * Pairs a time string with a list of YejiBean performance entries.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;
import java.util.List;

public class YeJiHomeBean implements Serializable {

    public String time;
    public List<YejiBean> list;

}
