/*
 * Stand-in for com.cmic.sso.sdk.auth.AuthnHelper of the China Mobile sign-in SDK, which no registry
 * serves here; a sign-in service, so a plain stand-in. The service can't be reached from here, so a
 * token request is answered, on the main looper, without a token: {"resultCode": "102102",
 * "desc": "网络异常"}. The app then runs its own fallback (password sign-in / registration).
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void getTokenExp(String appId, String appKey, String authType, final TokenListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", "102102");
                    result.put("desc", "网络异常");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onGetTokenComplete(result);
            }
        });
    }
}
