/*
 * Stand-in for com.baidu.mapapi.map.UiSettings of the Baidu map SDK: the map's control switches,
 * kept as flags.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled;
    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
