/*
 * Checks the app version with a GET to ApiUrl.VERSION_CHECK, sending the client id, the push
 * client id from preferences and the device brand. The parsed Version's configs are written to
 * preferences before the listener is called, whether or not a listener exists. This includes the
 * web prefix, the top domain and the GPS config that TaskModelImpl later reads to size its
 * interval, plus optional user points-exchange, invite, ads and big-ads entries.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.VersionLoadModel;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionModelImpl implements VersionLoadModel {
    private Context context;

    public VersionModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Version> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", ConfigUtil.configID());
        params.put("getui_cid", PrefUtil.getClientId(context));
        params.put("device_brand", Build.BRAND);

        OkHttp.get(context, ApiUrl.VERSION_CHECK, params, new OkCallback() {
            @Override
            public void onResponse(String response) {

                Version version = new Gson().fromJson(response, Version.class);
                // The ConfigGPS saved here is what TaskModelImpl reads back through
                // PrefJsonUtil.getConfigGPS.
                ConfigGPS configGPS = version.getConfigs().getGps();
                PrefUtil.setWwwPrefix(context, version.getConfigs().getGlobal().getWwwPrefix());
                PrefUtil.setTopDomain(context, version.getConfigs().getGlobal().getTopDomain());
                // 设置GPS
                PrefJsonUtil.setConfigGPS(context, configGPS);

                // The user section is optional, and each part under it is stored only if present;
                // an absent part leaves the earlier stored value in place.
                if (version.getConfigs().getUser() != null) {
                    // 设置积分兑换
                    if (version.getConfigs().getUser().getPoints_exchange() != null) {

                        // The target is rewritten through ReplaceUtil before it is stored. Because
                        // the object itself is changed, the Version handed to the listener carries
                        // the rewritten URL too.
                        String url = version.getConfigs().getUser().getPoints_exchange().getTarget();
                        version.getConfigs().getUser().getPoints_exchange().setTarget(ReplaceUtil.replaceUrl(context,url));
                        PrefJsonUtil.setAction(context, version.getConfigs().getUser().getPoints_exchange());
                    }

                    // 设置邀请
                    if (version.getConfigs().getUser().getInvite() != null) {
                        PrefJsonUtil.setInvite(context, version.getConfigs().getUser().getInvite());
                    }

                    // 设置广告
                    ConfigApp.User.Ads originAds = PrefJsonUtil.getAds(context);
                    List<ConfigApp.User.Ads> adsList = version.getConfigs().getUser().getAds();
                    // Only the first ad is used. Its open flag becomes 1 unless the stored ad has
                    // the same id, in which case the stored flag is kept. For example, a stored id
                    // 7 with open 0 and a new first id 7 keeps 0, while a new id 8 gets 1. An
                    // empty or null list leaves the stored ad unchanged.
                    if (adsList != null && version.getConfigs().getUser().getAds().size() > 0) {
                        if (originAds == null) {
                            adsList.get(0).setOpen(1);
                        } else {
                            if (originAds.getId() == adsList.get(0).getId()) {
                                adsList.get(0).setOpen(originAds.getOpen());
                            } else {
                                adsList.get(0).setOpen(1);
                            }
                        }

                        String url = adsList.get(0).getTarget();
                        adsList.get(0).setTarget(ReplaceUtil.replaceUrl(context,url));
                        PrefJsonUtil.setAds(context, adsList.get(0));
                    }

                    // 设置大广告
                    ConfigApp.User.BigAds bigAds = version.getConfigs().getUser().getBig_ads();
                    // A null big_ads leaves any earlier stored value untouched.
                    if(bigAds != null) {
                        PrefJsonUtil.setBigAds(context,bigAds);
                    }
                }

                if (listener != null) {
                    listener.onSuccess(version);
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
