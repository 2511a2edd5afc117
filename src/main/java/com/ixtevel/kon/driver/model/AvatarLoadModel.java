/*
 * Fetches an Avatar identified by userType and fileId and delivers it through the supplied
 * listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Avatar;

public interface AvatarLoadModel {
    void load(OnLoadLifefulListener<Avatar> listener, String userType, String fileId);
}
