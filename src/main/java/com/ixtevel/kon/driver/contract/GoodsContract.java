/*
 * Declares a no-argument goods Presenter that extends no base type.
 */
package com.ixtevel.kon.driver.contract;

public interface GoodsContract {
    interface Presenter {
        void goods();
    }
}
