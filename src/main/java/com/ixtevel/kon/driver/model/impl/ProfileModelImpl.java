/*
 * Loads user profiles from the user base-info endpoint. The no-argument load sends a GET without
 * parameters and copies name, mobile, status and photo URLs into a Profile cached through
 * PrefJsonUtil. It then passes the full UserProfile to the listener. The id overload posts the id
 * to the same endpoint and only parses and forwards the reply, leaving the cache untouched.
 * Failures on either path forward the error text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.ProfileLoadModel;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ProfileModelImpl implements ProfileLoadModel {

    private Context context;

    public ProfileModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<UserProfile> listener) {

        OkHttp.get(
                context,
                ApiUrl.USER_BASE_INFO,
                null,
                new OkCallback() {
                    @Override
                    public void onResponse(String result) {
                        UserProfile bean = new Gson().fromJson(
                                result, UserProfile.class);
                        Profile profile = new Profile();
                        profile.setNickname(bean.getNickname());
                        profile.setMobile(bean.getMobile());
                        profile.setStatus(bean.getStatus());
                        profile.setReal_name(bean.getReal_name());
                        // Both the photo and its URL set must be present. Otherwise all three
                        // sizes are stored as empty strings, so a missing photo leaves empty
                        // strings rather than null in the cache.
                        if (bean.getPhoto() != null && bean.getPhoto().getUrls() != null) {
                            profile.setThumb(bean.getPhoto().getUrls().getThumb());
                            profile.setMiddle(bean.getPhoto().getUrls().getMiddle());
                            profile.setLarge(bean.getPhoto().getUrls().getLarge());
                        } else {
                            profile.setThumb("");
                            profile.setMiddle("");
                            profile.setLarge("");
                        }
                        // The cache is written before the listener check, so it is refreshed even
                        // when no listener is given.
                        PrefJsonUtil.setProfile(context, profile);
                        if (listener != null) {
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }

    @Override
    public void load(final OnLoadLifefulListener<UserProfile> listener, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The id is the only form field, and the parsed UserProfile goes straight to the listener.
        OkHttp.post(context, ApiUrl.USER_BASE_INFO, map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(result, UserProfile.class));
                }
            }

            @Override
            public void onFailure(String result) {
                if (listener != null) {
                    listener.onError(result);
                }
            }
        });
    }
}
