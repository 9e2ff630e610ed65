// Stand-in for the Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    public final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
