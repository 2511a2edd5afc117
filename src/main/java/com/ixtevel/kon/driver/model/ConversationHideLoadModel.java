/*
 * Hides conversation pid and reports a String through a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadListener;

public interface ConversationHideLoadModel {
    void load(OnLoadListener<String> listener, long pid);
}
