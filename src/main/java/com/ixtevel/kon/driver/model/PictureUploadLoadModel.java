/*
 * Uploads a long array of images for the taskIds string and uploadType, together with imgwidth,
 * imgheight, coordinates and address, and returns a List of PicInfo.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.PicInfo;

import java.util.List;

public interface PictureUploadLoadModel {
    void load(OnLoadListener<List<PicInfo>> listener, String taskIds, String uploadType, long[] images, int imgwidth, int imgheight, double latitude, double longitude, String address);
}
