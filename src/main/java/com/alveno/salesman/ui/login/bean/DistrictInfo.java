/*
 * Serializable district record. id defaults to -1 and name to an empty string. Its toString output
 * starts with the label ProvinceInfo.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;

public class DistrictInfo implements Serializable {

    public int id = -1;
    public String name = "";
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
