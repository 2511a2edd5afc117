/*
 * Sets remarkName for the contact id and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface RemarkNameLoadModel {

    void load(OnLoadLifefulListener<String> listener, long contact, String remarkName);
}
