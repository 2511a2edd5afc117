/*
 * A read-only error code and message; they stay 0 and null when the body does not contain them.
 */
package com.ixtevel.kon.driver.entity;

/**
 * 请求失败时服务器返回的错误内容 {"error_code":..,"error":".."}
 */
public class ReError {

    private int error_code;
    private String error;

    public int getError_code() {
        return error_code;
    }

    public String getError() {
        return error;
    }
}
