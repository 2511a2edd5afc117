/*
 * Loads a UserProfile, either with no id or for an explicit driverId.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.UserProfile;

public interface ProfileLoadModel {
    void load(OnLoadLifefulListener<UserProfile> listener);

    void load(OnLoadLifefulListener<UserProfile> listener, long driverId);
}
