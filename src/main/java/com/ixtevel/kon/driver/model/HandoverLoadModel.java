/*
 * Submits a handover of the given type with a remark, keyed by both taskId and handoverId.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface HandoverLoadModel {
    void load(OnLoadLifefulListener<String> listener, long taskId, long handoverId, int type, String remark);
}
