package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class BankCardRespose implements Serializable {

    /**
     * name : string
     * idCard : string
     * phone : string
     * userableblance : string
     * bankCardNumber : string
     * bName : string
     * checkstate : int
     */

    public String name;
    public String idCard;
    public String phone;
    /**
     * Kept as text. The withdraw screen passes it to Double.parseDouble, so it must be numeric and
     * non-null.
     */
    public String userableblance;//可用余额
    public String bankCardNumber;
    public String bName;
    public int checkstate;//2实名认证并绑定 1没有实名认证和绑定 3实名认证没绑定 4实名认证绑定审核中
    public String bankIcon;//银行卡logo
    /**
     * 0 makes the withdraw screen prompt for a pay password.
     */
    public int isPayPwd;//0没有支付密码，1有支付密码
}
