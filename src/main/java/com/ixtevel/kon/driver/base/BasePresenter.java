/*
 * Empty marker interface declaring no methods, giving presenters a common type.
 */
package com.ixtevel.kon.driver.base;

public interface BasePresenter {
}
