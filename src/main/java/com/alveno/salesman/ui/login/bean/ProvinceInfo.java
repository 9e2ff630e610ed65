/*
 * Serializable province record with the same four fields as CityInfo, but no defaults: id starts
 * at 0 and name at null.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {

    public int id;
    public String name;
    public String pid;
    public String jibie;

    @Override
    public String toString() {
        return "ProvinceInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pid='" + pid + '\'' +
                ", jibie='" + jibie + '\'' +
                '}';
    }
}
