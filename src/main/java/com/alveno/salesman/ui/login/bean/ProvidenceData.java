/*
 * Serializable wrapper around a list of ProvinceInfo entries.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvidenceData implements Serializable {
    public ArrayList<ProvinceInfo> listData;
}
