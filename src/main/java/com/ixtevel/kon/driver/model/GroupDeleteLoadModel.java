/*
 * Deletes group groupId and reports a String result to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface GroupDeleteLoadModel {
    void load(OnLoadLifefulListener<String> listener, long groupId);
}
