/*
 * Three actions scoped to a groupId, each reporting a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

import java.util.List;

public interface GroupMemberActionLoadModel {
    /**
     * Takes a batch of contactIds at once.
     */
    void load(OnLoadLifefulListener<String> listener, long groupId, List<Long> contactIds);

    /**
     * Addresses a single member by uid instead of a contact list.
     */
    void load(OnLoadLifefulListener<String> listener, long groupId, long uid);

    /**
     * Carries a name string instead of member ids.
     */
    void load(OnLoadLifefulListener<String> listener, long groupId, String name);
}
