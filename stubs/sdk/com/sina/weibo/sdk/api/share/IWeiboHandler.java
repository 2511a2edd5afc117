/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboHandler of the Sina Weibo share SDK (not served
 * here): Response receives the result of a share.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
