package com.ixtevel.kon.driver.okhttp;

/**
 * 上传(文件, 位置)请求回调, 与 OkCallback 相同, 在主线程调用
 */
public interface UploadCallback extends OkCallback {
}
