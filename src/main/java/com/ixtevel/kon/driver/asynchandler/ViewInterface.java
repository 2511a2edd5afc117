/*
 * MyAsyncTask's callbacks: doTask runs off-thread, and doInitView receives its result.
 */
package com.ixtevel.kon.driver.asynchandler;

public interface ViewInterface {
    Object doTask();

    void doInitView(Object params);
}
