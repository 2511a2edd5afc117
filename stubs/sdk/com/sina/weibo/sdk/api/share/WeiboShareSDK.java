/*
 * Stand-in for com.sina.weibo.sdk.api.share.WeiboShareSDK of the Sina Weibo share SDK, which no
 * registry serves here; a share service, so a plain stand-in. isWeiboAppInstalled tells whether the
 * Weibo client (package com.sina.weibo) is installed. With no SDK to hand the post to the client, a
 * sent request is answered as a cancelled share: on the main looper, the sending activity, when it
 * is an IWeiboHandler.Response, gets a response with errCode 1. handleWeiboResponse hands on a
 * response carried by an intent (extras "_weibo_resp_errcode", "_weibo_resp_errstr", "_weibo_transaction").
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class WeiboShareSDK {
    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int ERR_CANCEL = 1;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(final Activity activity, final SendMultiMessageToWeiboRequest request) {
                if (!(activity instanceof IWeiboHandler.Response)) {
                    return false;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseResponse response = new BaseResponse();
                        response.errCode = ERR_CANCEL;
                        response.transaction = request.transaction;
                        ((IWeiboHandler.Response) activity).onResponse(response);
                    }
                });
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
