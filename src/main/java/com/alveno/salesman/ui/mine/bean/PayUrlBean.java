/*
 * Serializable holder for a single payurl string.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class PayUrlBean implements Serializable {
    public String payurl;
}
