package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;
import java.util.List;

/**
 * One city's weather in the server's Weather_data list (HeWeather 3.0 item shape).
 */
public class WeatherItem implements Serializable {

    /**
     * Field names follow the reply's keys (daily_forecast, not camel case), so keep them as they
     * are when editing.
     */
    public AqiData aqi;

    public BasicCity basic;

    public NowData now;

    public List<DailyForecast> daily_forecast;

    public List<HourlyForecast> hourly_forecast;

    public SuggestionData suggestion;

    public String status;

    /**
     * Air quality; city holds the values as text.
     */
    public static class AqiData implements Serializable {

        public AqiCity city;
    }

    /**
     * Every value is a string, including numbers, and must be parsed before any arithmetic.
     */
    public static class AqiCity implements Serializable {

        public String aqi;

        public String co;

        public String no2;

        public String o3;

        public String pm10;

        public String pm25;

        public String qlty;

        public String so2;
    }
}
