/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK: the options an overlay is
 * made from when BaiduMap.addOverlay is given them.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay newOverlay();
}
