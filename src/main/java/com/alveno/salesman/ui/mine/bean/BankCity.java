/*
 * City entry as a key and a value; toString quotes both.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class BankCity implements Serializable{
    public String k;
    public String v;

    @Override
    public String toString() {
        return "{" +
                "k='" + k + '\'' +
                ", v='" + v + '\'' +
                '}';
    }
}
