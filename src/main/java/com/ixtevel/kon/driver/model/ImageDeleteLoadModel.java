/*
 * Deletes the image identified by fileId and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ImageDeleteLoadModel {
    void load(OnLoadLifefulListener<String> listener, String fileId);
}
