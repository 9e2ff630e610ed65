/*
 * One nearby place in the check-in address list. name, address and distance are public fields,
 * while latLng is reached only through its accessors.
 */
package com.alveno.salesman.ui.client.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * A place near the user's location, offered as a check-in address.
 */
public class MyPoiInfo {
    public String name;
    public String address;
    /** Metres from the user's location. */
    public int distance;
    /**
     * Stays null until setLatLng is called.
     */
    private LatLng latLng;

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
