/*
 * Loads a Contact list into the listener; the overloads differ only by the friendMode flag.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Contact;

import java.util.List;

public interface ContactLoadModel {
    void load(OnLoadLifefulListener<List<Contact>> listener);

    /**
     * Issues the same list request with a friendMode flag passed through to the implementation.
     */
    void load(OnLoadLifefulListener<List<Contact>> listener, boolean friendMode);
}
