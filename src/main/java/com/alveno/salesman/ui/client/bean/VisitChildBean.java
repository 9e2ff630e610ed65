/*
 * One visit row: the visit id, smId with its name, the address text and a phone number.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

/**
 * 拜访记录的子类的bean
 */
public class VisitChildBean implements Serializable{
    public  String visitId;
    public String smId;
    public  String smName;
    public String addressinfo;
    public  String phone;
}
