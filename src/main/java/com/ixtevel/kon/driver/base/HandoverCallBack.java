/*
 * Reports a numbered task's outcome: success also carries a URL, failure only the number.
 */
package com.ixtevel.kon.driver.base;

public interface HandoverCallBack {
    void success(int taskNumber, String url);

    void failed(int taskNumber);

}
