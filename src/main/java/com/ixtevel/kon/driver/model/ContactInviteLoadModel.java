/*
 * Sends an invite message either to an existing contactId or to a phone number, and both overloads
 * report a String.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ContactInviteLoadModel {
    void load(OnLoadLifefulListener<String> listener, long contactId, String message);

    void load(OnLoadLifefulListener<String> listener, String phone, String message);
}
