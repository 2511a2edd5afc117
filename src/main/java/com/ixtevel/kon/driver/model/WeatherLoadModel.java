/*
 * Declares a load that takes a city string and reports a CityWeather result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.CityWeather;

public interface WeatherLoadModel {

    void load(OnLoadLifefulListener<CityWeather> listener, String city);
}
