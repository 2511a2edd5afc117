/*
 * Loads the DriverDetail for one driverId and hands it to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.DriverDetail;

public interface DriverDetailLoadModel {
    void load(OnLoadLifefulListener<DriverDetail> listener, long driverId);
}
