/*
 * One page of commission rows: TichengBean entries, paging counters and total_commission as a
 * double. toString prints every field. A null resultList prints as "null", and each row prints in
 * Object's default form because TichengBean defines no toString.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TiChengInfoWarpRes implements Serializable {

    /**
     * resultList : [{"amount":0,"date":"2014"}]
     * totalRecord : 1
     * totalPage : 0
     * pageIndex : 1
     * pageSize : 10
     * total_commission : 15
     */

    public ArrayList<TichengBean> resultList;
    public int totalRecord;
    public int totalPage;
    public int pageIndex;
    public int pageSize;
    public double total_commission;

    @Override
    public String toString() {
        return "TiChengInfoWarpRes{" +
                "resultList=" + resultList +
                ", totalRecord=" + totalRecord +
                ", totalPage=" + totalPage +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", total_commission=" + total_commission +
                '}';
    }
}
