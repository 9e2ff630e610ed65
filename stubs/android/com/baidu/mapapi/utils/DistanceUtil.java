// Stand-in for the Baidu map SDK, written for this project.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    private static final double EARTH_RADIUS_METRES = 6371000;

    /** Great-circle (haversine) distance in metres. */
    public static double getDistance(LatLng from, LatLng to) {
        double latitudeDelta = Math.toRadians(to.latitude - from.latitude);
        double longitudeDelta = Math.toRadians(to.longitude - from.longitude);
        double a = Math.pow(Math.sin(latitudeDelta / 2), 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.pow(Math.sin(longitudeDelta / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
