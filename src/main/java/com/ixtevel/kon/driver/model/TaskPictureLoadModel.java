/*
 * Loads PictureDetail lists for a taskId through two different key sets.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.PictureDetail;

import java.util.List;

public interface TaskPictureLoadModel {
    /**
     * Keyed by a single databaseId.
     */
    void load(OnLoadLifefulListener<List<PictureDetail>> listener, long taskId, int databaseId);

    /**
     * Keyed instead by detailId, investigateId, tollId and status.
     */
    void load(OnLoadLifefulListener<List<PictureDetail>> listener, long taskId, int detailId, int investigateId, int tollId, int status);
}
