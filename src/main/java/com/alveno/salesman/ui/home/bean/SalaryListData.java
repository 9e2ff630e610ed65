/*
 * Same paging shape as SalaryDetailData, but it holds SalaryMonthBean monthly summaries. The list
 * stays null until it is assigned, and toString prints it through each element's toString.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SalaryListData implements Serializable {
    public ArrayList<SalaryMonthBean> resultList;
    public int totalRecord;
    public int totalPage;
    public int pageIndex;
    public int pageSize;

    @Override
    public String toString() {
        return "SalaryListData{" +
                "resultList=" + resultList +
                ", totalRecord=" + totalRecord +
                ", totalPage=" + totalPage +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }

}
