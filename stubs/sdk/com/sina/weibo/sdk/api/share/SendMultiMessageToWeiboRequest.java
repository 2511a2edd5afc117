/*
 * Stand-in for com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest of the Sina Weibo share SDK
 * (not served here): a request to post a WeiboMultiMessage.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
