/*
 * Takes a Baidu BDLocation and yields a CheckGPS result through a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.baidu.location.BDLocation;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.CheckGPS;

public interface DiagnosisLoadModel {
    void load(OnLoadListener<CheckGPS> listener, BDLocation location);
}
