/*
 * Loads a BiddingDetailBase for one taskId and passes it to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;

public interface BiddingDetailLoadModel {
    void load(OnLoadLifefulListener<BiddingDetailBase> listener, long taskId);
}
