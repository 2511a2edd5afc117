/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboShareAPI of the Sina Weibo share SDK (not served
 * here): the share calls the app makes. WeiboShareSDK makes the stand-in's implementation.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
