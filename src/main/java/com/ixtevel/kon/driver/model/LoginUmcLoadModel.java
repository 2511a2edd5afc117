/*
 * Obtains a Token from a mobile number, a mode string and a remark.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Token;

public interface LoginUmcLoadModel {
    void load(OnLoadLifefulListener<Token> listener, String mobile, String mode, String remark);
}
