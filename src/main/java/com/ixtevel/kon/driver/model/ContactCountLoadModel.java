/*
 * Takes only a listener and reports an int array result through it.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ContactCountLoadModel {
    void load(OnLoadLifefulListener<int[]> listener);
}
