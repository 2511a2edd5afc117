/*
 * Loads UserStats for the selected tab index and hands them to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.UserStats;

public interface StatsLoadModel {
    void load(OnLoadLifefulListener<UserStats> listener, int selectTab);
}
