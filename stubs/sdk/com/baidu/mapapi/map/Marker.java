/*
 * Stand-in for com.baidu.mapapi.map.Marker of the Baidu map SDK: a marker on a BaiduMap, holding
 * its position and icon(s).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private int period;

    Marker(MarkerOptions options) {
        super(options.zIndex);
        position = options.getPosition();
        icon = options.getIcon();
        icons = options.getIcons();
        period = options.getPeriod();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }

    /** Frames (of the icons' animation) per icon. */
    public void setPeriod(int period) {
        this.period = period;
    }
}
