// Stand-in for the Baidu location SDK, written for this project.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, float radius, String address, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = new Address(address);
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
