/*
 * Submits custid, name, address and remark and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface OneKeyTargetLoadModel {
    void load(OnLoadLifefulListener<String> listener, String custid, String name, String address, String remark);
}
