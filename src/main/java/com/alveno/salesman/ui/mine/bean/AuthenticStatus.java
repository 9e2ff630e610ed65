/*
 * Serializable pair of an int status and a remark.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class AuthenticStatus implements Serializable {
    public int status;
    public String remark;
}
