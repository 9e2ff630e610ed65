/*
 * Bank list entry with id, name and code. toString prints all three in quotes, so a null field
 * shows as 'null'.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
    public String bankId;
    public String name;//银行名称
    public String bankcode;

    @Override
    public String toString() {
        return "{" +
                "bankId='" + bankId + '\'' +
                ", name='" + name + '\'' +
                ", bankcode='" + bankcode + '\'' +
                '}';
    }
}
