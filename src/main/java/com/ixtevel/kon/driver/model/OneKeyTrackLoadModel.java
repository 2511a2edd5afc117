/*
 * Loads LocationTrack points between startTime and endTime, both given as long values, into a
 * list.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.LocationTrack;

import java.util.List;

public interface OneKeyTrackLoadModel {
    void load(OnLoadLifefulListener<List<LocationTrack>> listener, long startTime, long endTime);
}
