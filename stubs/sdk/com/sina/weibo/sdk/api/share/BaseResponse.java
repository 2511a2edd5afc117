/*
 * Stand-in for com.sina.weibo.sdk.api.share.BaseResponse of the Sina Weibo share SDK (not served
 * here): the result of a share; errCode 0 = done, 1 = cancelled, 2 = failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
