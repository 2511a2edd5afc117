/*
 * Declares a parameterless load whose Version result is delivered to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Version;

public interface VersionLoadModel {

    void load(OnLoadLifefulListener<Version> listener);
}
