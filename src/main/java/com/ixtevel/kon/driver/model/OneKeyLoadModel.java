/*
 * Loads a OneKeyBase with no parameters and passes it to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;

public interface OneKeyLoadModel {
    void load(OnLoadLifefulListener<OneKeyBase> listener);
}
