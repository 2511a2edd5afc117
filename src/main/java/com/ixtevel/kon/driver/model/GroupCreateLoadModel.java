/*
 * Creates a group with the given name, and the listener receives a Long result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface GroupCreateLoadModel {
    void load(OnLoadLifefulListener<Long> listener, String name);
}
