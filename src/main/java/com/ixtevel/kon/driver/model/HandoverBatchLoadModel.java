/*
 * Applies one type and status to a batch of handoverIds, with latitude and longitude attached.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;

import java.util.List;

public interface HandoverBatchLoadModel {

    void load(OnLoadLifefulListener<String> listener, List<Long> handoverIds, int type, int status, double latitude, double longitude);

    /**
     * Makes the same request for callers that hold a plain OnLoadListener instead of an
     * OnLoadLifefulListener.
     */
    void load(OnLoadListener<String> listener, List<Long> handoverIds, int type, int status, double latitude, double longitude);
}
