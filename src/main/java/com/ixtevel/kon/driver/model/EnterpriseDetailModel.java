/*
 * Loads a single Enterprise by enterpriseId and passes it to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Enterprise;

public interface EnterpriseDetailModel {
    void load(OnLoadLifefulListener<Enterprise> listener, long enterpriseId);
}
