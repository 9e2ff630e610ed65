/*
 * Serializable so that IntentUtils can pass it as the "bean" extra. rightActivity is a Class,
 * which is itself serializable.
 */
package com.alveno.salesman.ui.h5.bean;

import java.io.Serializable;

/**
 * What WebActivity shows: a page under a title, with an optional right text that opens
 * rightActivity.
 */
public class WebBean implements Serializable {
    public String title;
    public String url;
    public String rightText;
    public Class<?> rightActivity;

    public WebBean(String title, String url) {
        // Leaves rightText and rightActivity null, so WebActivity passes no right text to its
        // toolbar.
        this(title, url, null, null);
    }

    public WebBean(String title, String url, String rightText, Class<?> rightActivity) {
        this.title = title;
        this.url = url;
        this.rightText = rightText;
        this.rightActivity = rightActivity;
    }
}
