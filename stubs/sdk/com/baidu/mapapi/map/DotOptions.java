/*
 * Stand-in for com.baidu.mapapi.map.DotOptions of the Baidu map SDK: the options of a dot (centre,
 * radius in pixels, colour) on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {
    private LatLng center;
    private int radius = 5;
    private int color = 0xff000000;

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public DotOptions color(int color) {
        this.color = color;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    @Override
    Overlay newOverlay() {
        return new Overlay(zIndex);
    }
}
