/*
 * Serializable wrapper around a list of CategoryInfo entries.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CateData implements Serializable {

    public ArrayList<CategoryInfo> listData;


}
