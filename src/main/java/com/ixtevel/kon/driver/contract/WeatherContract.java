/*
 * Pairs a presenter that fetches weather by city name with a view that receives loading, the
 * CityWeather, an error message or a network failure.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.CityWeather;

public interface WeatherContract {

    interface View extends BaseView {

        void loading();

        void showWeather(CityWeather cityWeather);

        void errorWeather(String errMsg);

        void networkErrorWeather();
    }

    interface Presenter extends BasePresenter {

        void weather(Lifeful lifeful, String city);
    }
}
