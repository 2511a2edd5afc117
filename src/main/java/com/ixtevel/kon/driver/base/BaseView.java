/*
 * View contract whose only method, initView, lets implementers set up their views.
 */
package com.ixtevel.kon.driver.base;

public interface BaseView {
    void initView();
}
