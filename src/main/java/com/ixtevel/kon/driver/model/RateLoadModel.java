/*
 * Reports a double array result and takes no input parameters.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface RateLoadModel {
    void load(OnLoadLifefulListener<double[]> listener);
}
