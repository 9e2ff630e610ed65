/*
 * Reply to a withdrawal request; all four fields, including money, are strings.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class WithDrawResponse implements Serializable {
    public String accountid;
    public String money;
    public String request;
    public String cardnumber;
}
