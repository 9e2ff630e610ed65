/*
 * Serializable holder for a month and a year, with first-day and last-day strings; toString
 * concatenates all four values after their labels.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class DateBean implements Serializable {

    public String month;
    public String year;
    public String theFirstDay;
    public String theLastDay;

    @Override
    public String toString() {
        return "DateBean [year = " + year + "month = " + month + "theFirstDay = " + theFirstDay + "theLastDay = " + theLastDay + "]";
    }
}
