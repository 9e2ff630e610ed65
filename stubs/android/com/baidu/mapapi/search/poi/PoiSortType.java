// Stand-in for the Baidu search SDK, written for this project.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
