/*
 * Declares a String-result load that takes a single key and value pair.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface UserModifyLoadModel {

    void load(OnLoadLifefulListener<String> listener, String key, String value);
}
