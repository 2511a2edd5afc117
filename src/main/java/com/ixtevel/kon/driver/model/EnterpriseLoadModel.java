/*
 * Searches enterprises by keyword and delivers the results as a List of Enterprise.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Enterprise;

import java.util.List;

public interface EnterpriseLoadModel {
    void load(OnLoadLifefulListener<List<Enterprise>> listener, String keyword);
}
