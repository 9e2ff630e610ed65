/*
 * A plain holder with public fields, where only title has a setter.
 */
package com.alveno.salesman.ui.client.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo group of a visit (POP, display, stack display, storefront, other): its title, its
 * description and the uploaded photo URLs.
 */
public class VisitPicInfoBean {
    public String title;
    public String description;
    /**
     * Starts as an empty list rather than null, so callers can add URLs to it directly.
     */
    public List<String> urls = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }
}
