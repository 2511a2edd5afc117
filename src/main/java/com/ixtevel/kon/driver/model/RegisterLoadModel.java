/*
 * The overload taking type, send and phone yields a RegCode, while the one taking isRegister,
 * phone, password and code yields a String.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.RegCode;

public interface RegisterLoadModel {

    void load(OnLoadLifefulListener<RegCode> listener, int type, int send, String phone);

    void load(OnLoadLifefulListener<String> listener, boolean isRegister, String phone, String password, String code);
}
