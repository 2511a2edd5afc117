/*
 * Delegates to JsonUtil.isErrorCode to tell whether a server reply is an error body.
 */
package com.ixtevel.kon.driver.utils;

/**
 * 检查服务器返回内容是否为错误信息({"error_code":..,"error":..})
 */
public class CheckErrorCode {

    public static boolean isErrorCode(String content) {
        return JsonUtil.isErrorCode(content);
    }
}
