/*
 * A generic parameterless load that reports a String through a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadListener;

public interface LoadModel {
    void load(OnLoadListener<String> listener);
}
