/*
 * One page of SalaryDetailBean rows with paging counters: total records, total pages, the current
 * page index and the page size. toString prints the whole list through each element's toString.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SalaryDetailData implements Serializable {

    public ArrayList<SalaryDetailBean> resultList;
    public int totalRecord;
    public int totalPage;
    public int pageIndex;
    public int pageSize;

    @Override
    public String toString() {
        return "SalaryDetailData{" +
                "resultList=" + resultList +
                ", totalRecord=" + totalRecord +
                ", totalPage=" + totalPage +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }
}
