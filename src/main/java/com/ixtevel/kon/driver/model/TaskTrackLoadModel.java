/*
 * Declares a String-result load taking an id and an isDriver flag.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface TaskTrackLoadModel {

    void load(OnLoadLifefulListener<String> listener, long id, boolean isDriver);
}
