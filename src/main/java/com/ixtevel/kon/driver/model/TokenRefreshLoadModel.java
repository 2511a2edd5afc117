/*
 * Declares a parameterless load whose Token result goes to a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.Token;

public interface TokenRefreshLoadModel {

    void load(OnLoadListener<Token> listener);
}
