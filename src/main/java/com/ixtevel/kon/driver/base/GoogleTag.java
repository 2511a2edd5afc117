/*
 * Getter and setter pair for a string tag that implementers store and expose.
 */
package com.ixtevel.kon.driver.base;

public interface GoogleTag {
    String getGoogleTag();

    void setGoogleTag(String tag);
}
