/*
 * Exchanges a driverId and password for a Token delivered to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Token;

public interface LoginLoadModel {
    void load(OnLoadLifefulListener<Token> listener, String driverId, String password);
}
