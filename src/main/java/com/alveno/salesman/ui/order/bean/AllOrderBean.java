/*
 * Holds one page of order results together with the server's paging counters; the search screen
 * reads the list, pageIndex, pageSize and totalPage.
 */
package com.alveno.salesman.ui.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllOrderBean implements Serializable {
    public ArrayList<OrderListItem> resultList;
    public int totalRecord;
    public int totalPage;
    public int pageIndex;
    public int pageSize;

    @Override
    public String toString() {
        return "AllOrderBean{" +
                "resultList=" + resultList +
                ", totalRecord=" + totalRecord +
                ", totalPage=" + totalPage +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }
}
