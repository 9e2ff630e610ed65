/*
 * One entry in the home ad list: an image string and a link string, which HomeFragment builds from
 * HomeBean.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class HomeAdBean implements Serializable {

    public String img;
    public String web_url;
}
