/*
 * Stand-in for com.cmic.sso.sdk.auth.TokenListener of the China Mobile sign-in SDK (not served here):
 * receives the answer of a token request, as JSON.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
