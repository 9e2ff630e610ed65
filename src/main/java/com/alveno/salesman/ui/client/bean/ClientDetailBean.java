/*
 * Holds one client's detail fields, filled by a JSON parser or by the setters and returned by the
 * getters with no defaults, checks or conversion.
 */
package com.alveno.salesman.ui.client.bean;

/**
 * A client's detail as the server sends it; the JSON keys follow the property names.
 */
public class ClientDetailBean {
    /**
     * Every field starts null until it is set, so any getter can return null.
     */
    private String supermarketName;
    /**
     * The odd spelling is part of the property name, so renaming this field or its accessors
     * changes the JSON key it maps to.
     */
    private String termainnalTypeName;
    private String linkman;
    private String phone;
    private String address;
    private String betterAddress;
    private String door;

    public String getSupermarketName() {
        return supermarketName;
    }

    public void setSupermarketName(String supermarketName) {
        this.supermarketName = supermarketName;
    }

    public String getTermainnalTypeName() {
        return termainnalTypeName;
    }

    public void setTermainnalTypeName(String termainnalTypeName) {
        this.termainnalTypeName = termainnalTypeName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBetterAddress() {
        return betterAddress;
    }

    public void setBetterAddress(String betterAddress) {
        this.betterAddress = betterAddress;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }
}
