/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK, which no registry
 * serves here: the callback a LocationClient hands each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {
    /** Called on the main thread with a fix, or with null when the device has none. */
    void onReceiveLocation(BDLocation location);
}
