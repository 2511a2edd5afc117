/*
 * Upload listener: receives the total first, then progress, then the response code and message.
 */
package com.ixtevel.kon.driver.base;

public interface UploadCallBack {
    void initUpload(int total);

    void onUploadProcess(int progress);

    void onUploadDone(int responseCode, String message);
}
