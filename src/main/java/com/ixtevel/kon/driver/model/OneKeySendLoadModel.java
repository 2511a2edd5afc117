/*
 * Sends a BDLocation and reports a String through a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.baidu.location.BDLocation;
import com.smile.lifeful.OnLoadListener;

public interface OneKeySendLoadModel {
    void load(OnLoadListener<String> baseBeanOnLoadLifefulListener, BDLocation location);
}
