/*
 * Deletes by contactId, and the listener receives a Boolean outcome.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ContactDeleteLoadModel {
    void load(OnLoadLifefulListener<Boolean> listener, long contactId);
}
