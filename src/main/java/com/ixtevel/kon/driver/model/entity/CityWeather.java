/*
 * Holds a city weather forecast as nested beans: a forecast time and a list of DayNight pairs,
 * each with a day and a night Weather reading. DayNight and Weather are inner, non-static classes,
 * so creating one with new needs an instance of the enclosing class. The string getters of Weather
 * return an empty string instead of null, while its int fields read as 0 when never set.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

public class CityWeather {
    private long forecast_time;
    /**
     * Package-private and never set by a constructor, so getData returns null until setData is
     * called.
     */
    List<DayNight> data;

    public long getForecast_time() {
        return forecast_time;
    }

    public void setForecast_time(long forecast_time) {
        this.forecast_time = forecast_time;
    }

    public List<DayNight> getData() {
        return data;
    }

    public void setData(List<DayNight> data) {
        this.data = data;
    }

    /**
     * Non-static, so each instance keeps a reference to the CityWeather it was created from.
     */
    public class DayNight {
        Weather day;
        Weather night;

        public Weather getDay() {
            return day;
        }

        public void setDay(Weather day) {
            this.day = day;
        }

        public Weather getNight() {
            return night;
        }

        public void setNight(Weather night) {
            this.night = night;
        }

        public class Weather {
            private int status; //天气？
            /**
             * Stored as an int, although its setter takes a String.
             */
            private int status_icon;
            private String status_name;
            private int temperature; //温度
            private int wind_direction; //风向
            private String wind_direction_name;
            private int wind_strength; //风力
            private String wind_strength_name;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus_icon() {
                return status_icon;
            }

            public void setStatus_icon(String status_icon) {
                // Parses the text into the int field, so "12" is stored as 12. Null or non-numeric
                // text such as "12a" throws NumberFormatException and the previous value stays.
                this.status_icon = Integer.parseInt(status_icon);
            }

            public String getStatus_name() {
                // Maps null to an empty string, so callers can show the name without a null check;
                // the other two name getters follow the same rule.
                return status_name == null ? "" : status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public int getTemperature() {
                return temperature;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public int getWind_direction() {
                return wind_direction;
            }

            public void setWind_direction(int wind_direction) {
                this.wind_direction = wind_direction;
            }

            public String getWind_direction_name() {
                return wind_direction_name == null ? "" : wind_direction_name;
            }

            public void setWind_direction_name(String wind_direction_name) {
                this.wind_direction_name = wind_direction_name;
            }

            public int getWind_strength() {
                return wind_strength;
            }

            public void setWind_strength(int wind_strength) {
                this.wind_strength = wind_strength;
            }

            public String getWind_strength_name() {
                return wind_strength_name == null ? "" : wind_strength_name;
            }

            public void setWind_strength_name(String wind_strength_name) {
                this.wind_strength_name = wind_strength_name;
            }
        }
    }
}
