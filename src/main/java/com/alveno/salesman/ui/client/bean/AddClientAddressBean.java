/*
 * Serializable holder for two ids with their names, a multi-choice flag and a title.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

/**
 * 地址
 */
public class AddClientAddressBean implements Serializable{
    public int pId;
    public int cId;
    public String pName;
    public String cName;
    public boolean mIsMulityChoose;
    public AddClientAddressBean() {}
    /**
     * Arguments come as id/name pairs (pId, pName, cId, cName), not in field declaration order;
     * title is not set here.
     */
    public AddClientAddressBean(int pId, String pName,int cId,String cName, boolean mIsMulityChoose) {
        this.pId = pId;
        this.pName = pName;
        this.cId = cId;
        this.cName = cName;
        this.mIsMulityChoose = mIsMulityChoose;
    }
    public String title;
}
