/*
 * One overload sends an onoff string for a driverId, and the other takes only the listener; both
 * report a String.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface OneKeyOnOffLoadModel {
    void load(OnLoadLifefulListener<String> listener, long driverId, String onoff);

    void load(OnLoadLifefulListener<String> listener);
}
