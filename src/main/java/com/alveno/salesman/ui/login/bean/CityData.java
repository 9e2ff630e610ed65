/*
 * Serializable wrapper around a list of CityInfo entries.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityData implements Serializable {
    public ArrayList<CityInfo> listData;
}
