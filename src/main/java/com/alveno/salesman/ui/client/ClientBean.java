/*
 * Holds one client row of the list reply, and is passed whole as an extra when the map screen is
 * opened. Several accessors use fields with other names: getIs_visit and setIs_visit use
 * visit_status, getLon and setLon use lng, getID and setID use user_id, and getAddress and
 * setAddress use addressinfo. Rename a field and its accessors together.
 */
package com.alveno.salesman.ui.client;

import java.io.Serializable;

public class ClientBean implements Serializable {
    /**
     * Holds 0, 1 or 2, as switched on by the adapter and the fragment. Status 2 with a positive
     * visit_id lets a tap open the visit details directly.
     */
    public int visit_status;
    public String name;
    public String addressinfo;
    public String user_id;
    public String user_name;
    public int sm_id;
    public int visit_id;
    public double lat;
    public double lng;
    public String phone;
    public String keyWord;

    public ClientBean() {

    }

    /**
     * Leaves lat, lng, visit_id, user_name and keyWord at their defaults of 0 or null.
     */
    public ClientBean(String name, String addressinfo, String user_id, int sm_id, int visit_status, String phone) {
        this.name = name;
        this.addressinfo = addressinfo;
        this.user_id = user_id;
        this.sm_id = sm_id;
        this.visit_status = visit_status;
        this.phone = phone;

    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lng;
    }

    public void setLon(double lon) {
        this.lng = lon;
    }

    public int getIs_visit() {
        return visit_status;
    }

    public void setIs_visit(int visit_status) {
        this.visit_status = visit_status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String tel) {
        this.phone = tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getID() {
        return user_id;
    }

    public void setID(String arid) {
        this.user_id = arid;
    }

    public String getAddress() {
        return addressinfo;
    }

    public void setAddress(String addressinfo) {
        this.addressinfo = addressinfo;
    }


    public int getSm_id() {
        return sm_id;
    }

    public void setSm_id(int sm_id) {
        this.sm_id = sm_id;
    }

    public int getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(int visit_id) {
        this.visit_id = visit_id;
    }
}
