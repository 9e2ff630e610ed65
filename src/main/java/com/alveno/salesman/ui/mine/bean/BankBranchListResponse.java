/*
 * Holds the branch entries in listData.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class BankBranchListResponse implements Serializable {
    public List<BankBranchBean> listData;
}
