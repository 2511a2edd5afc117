/*
 * Fetches a city's weather forecast by GET with the city name in the query. The reply is parsed
 * into CityWeather for the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.WeatherLoadModel;
import com.ixtevel.kon.driver.model.entity.CityWeather;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市天气预报
 */
public class WeatherModelImpl implements WeatherLoadModel {

    /**
     * Passed to OkHttp for the token and the headers.
     */
    private Context context;

    public WeatherModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<CityWeather> listener, String city) {
        Map<String, Object> params = new HashMap<>();
        // HttpUrl's builder percent-encodes the value, so a city name with non-ASCII characters is
        // sent encoded.
        params.put("city", city);
        OkHttp.get(context, ApiUrl.CITY_WEATHER, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Runs on the main thread because OkHttp posts its callbacks through a
                    // main-looper Handler.
                    listener.onSuccess(new Gson().fromJson(response, CityWeather.class));
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
