/*
 * Province entry stored as a key k and a value v.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class BankProvince implements Serializable {
    public String k;
    public String v;


}
