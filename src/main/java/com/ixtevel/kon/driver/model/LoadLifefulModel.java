/*
 * A generic parameterless load that reports a String through an OnLoadLifefulListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface LoadLifefulModel {
    void load(OnLoadLifefulListener<String> listener);
}
