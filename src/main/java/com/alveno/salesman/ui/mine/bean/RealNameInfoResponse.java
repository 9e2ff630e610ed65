package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * Each id and its name (bid/bName, pid/pName, cid/cName, bankinfoid/biName) are set separately, so
 * nothing here keeps a pair consistent. A missing id stays 0.
 */
public class RealNameInfoResponse implements Serializable {

    /**
     * name : string
     * idCard : string
     * phone : string
     * bankCardNumber : string
     * bid : int
     * cid : int
     * pid : int
     * bankinfoid : int
     * idCardFront : string
     * idCardBack : string
     * bankCardFront : string
     * personCardPhoto : string
     */

    public String name;
    public String idCard;
    public String phone;
    public String bankCardNumber;
    public int bid;//银行id
    public String bName;//银行名称
    public String bankcode;//银行编码
    public int pid;//省id
    public String pName;//省名称
    public int cid;//市id
    public String cName;//市名称
    public int bankinfoid;//支行id
    public String biName;//支行名字
    public String idCardFront;//身份证正面
    public String idCardBack;//身份证反面
    public String bankCardFront;//银行卡正面
    public String personCardPhoto;//个人照片
    public String bankIcon;//银行图标

    /**
     * Prints every field in full, including idCard, phone, bankCardNumber and the image fields, so
     * any log of this output carries those exact values.
     */
    @Override
    public String toString() {
        return "RealNameInfoResponse{" +
                "name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", phone='" + phone + '\'' +
                ", bankCardNumber='" + bankCardNumber + '\'' +
                ", bid=" + bid +
                ", bName='" + bName + '\'' +
                ", bankcode='" + bankcode + '\'' +
                ", pid=" + pid +
                ", pName='" + pName + '\'' +
                ", cid=" + cid +
                ", cName='" + cName + '\'' +
                ", bankinfoid=" + bankinfoid +
                ", biName='" + biName + '\'' +
                ", idCardFront='" + idCardFront + '\'' +
                ", idCardBack='" + idCardBack + '\'' +
                ", bankCardFront='" + bankCardFront + '\'' +
                ", personCardPhoto='" + personCardPhoto + '\'' +
                ", bankIcon='" + bankIcon + '\'' +
                '}';
    }
}
