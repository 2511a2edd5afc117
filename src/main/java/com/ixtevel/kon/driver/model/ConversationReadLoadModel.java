/*
 * Reads conversation pid, and the overloads differ only in whether the listener is lifeful or
 * plain.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;

public interface ConversationReadLoadModel {
    void load(OnLoadLifefulListener<String> listener, long pid);

    void load(OnLoadListener<String> listener, long pid);
}
