/*
 * Serializable pair of an int ParamId and a String ParamStr, filled by the two-argument
 * constructor or directly. The no-arg constructor leaves 0 and null.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;

public class ServiceStationBean implements Serializable{
    public int ParamId;
    public String ParamStr;

    public ServiceStationBean(){

    }
    public ServiceStationBean(int id,String str){
        ParamId = id;
        ParamStr = str;

    }

    @Override
    public String toString() {
        return "ServiceStationBean{" +
                "ParamId=" + ParamId +
                ", ParamStr='" + ParamStr + '\'' +
                '}';
    }
}
