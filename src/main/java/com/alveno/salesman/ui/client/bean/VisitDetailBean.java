/*
 * Serializable fields of one visit, as read by VisitDetailActivity.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

public class VisitDetailBean implements Serializable {

    public String otherDesc;
    public String smName;
    /**
     * pop, exhibit, manyExhibit, door and other each hold one image URL or several joined by "|",
     * and each is paired with a matching Desc field.
     */
    public String pop;
    public String door;
    public String createTime;
    public String popDesc;
    public String salemanId;
    public String manyExhibit;
    public String visitId;
    public String exhibit;
    public String visitDesc;
    public String endTime;
    public double startLng;
    public String startAddress;
    public String smId;
    public double endLat;
    public String doorDesc;
    public String manyExhibitDesc;
    public String exhibitDesc;
    public double endLng;
    /**
     * stop is a String that formatDuration turns into the stay time.
     */
    public String stop;
    public String endAddress;
    public String other;
    public double startLat;

}
