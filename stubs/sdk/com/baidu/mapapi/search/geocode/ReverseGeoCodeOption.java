/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption of the Baidu map SDK: the point
 * (Baidu coordinates) whose address is looked up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
