package com.ixtevel.kon.driver.okhttp;

/**
 * 网络请求回调, 在主线程调用
 * onResponse: 服务器返回2xx时的响应内容
 * onFailure: 错误响应内容 ({"error_code":..,"error":".."}), 由 ErrorHandleUtil.formatError 解析
 */
public interface OkCallback {

    void onResponse(String response);

    void onFailure(String error);
}
