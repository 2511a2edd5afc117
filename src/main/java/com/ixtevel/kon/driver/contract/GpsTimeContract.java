/*
 * Declares a no-argument gpsTime Presenter that extends no base type.
 */
package com.ixtevel.kon.driver.contract;

public interface GpsTimeContract {
    interface Presenter {
        void gpsTime();
    }
}
