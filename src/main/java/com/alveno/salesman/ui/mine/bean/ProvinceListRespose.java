/*
 * Holds the BankProvince entries in listData.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceListRespose implements Serializable {
    public List<BankProvince> listData;
}
