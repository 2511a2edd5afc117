/*
 * Changes the password from oldPassword to newPassword and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ModifyPwdLoadModel {
    void load(OnLoadLifefulListener<String> listener, String oldPassword, String newPassword);
}
