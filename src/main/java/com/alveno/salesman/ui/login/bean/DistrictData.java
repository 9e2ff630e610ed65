/*
 * Serializable wrapper around a list of DistrictInfo entries.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DistrictData implements Serializable {
    public ArrayList<DistrictInfo> listData;
}
