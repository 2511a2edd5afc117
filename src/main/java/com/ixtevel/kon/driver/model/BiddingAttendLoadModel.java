/*
 * Takes a bidId, a coordinate pair, a latitudeDirection string and a distance, and the listener
 * receives a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface BiddingAttendLoadModel {
    void load(OnLoadLifefulListener<String> listener, long bidId, double latitude, String latitudeDirection, double longitude, double distance);
}
