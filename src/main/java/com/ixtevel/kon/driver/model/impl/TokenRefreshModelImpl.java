/*
 * Requests a new access token by POSTing the configured client id and secret together with the
 * refresh token stored for the user to ApiUrl.REFRESH_TOKEN. Gson parses the response into a
 * Token, which goes to a plain OnLoadListener; this class stores nothing itself.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.TokenRefreshLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class TokenRefreshModelImpl implements TokenRefreshLoadModel {

    /**
     * Used to read the stored refresh token and for the request.
     */
    private Context context;

    public TokenRefreshModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<Token> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", ConfigUtil.configID());
        params.put("client_secret", ConfigUtil.configSecret());
        // The refresh token is read from UserUtil when load is called, so it must already be saved
        // before this runs.
        params.put("refresh_token", UserUtil.getRefreshToken(context));

        OkHttp.post(context, ApiUrl.REFRESH_TOKEN, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // Persisting the returned Token is left to the listener; the body is parsed only
                // if one is present.
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(response, Token.class));
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }
}
