/*
 * Holds the BankCity entries in listData.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class CityListRespose implements Serializable {
    public List<BankCity> listData;
}
