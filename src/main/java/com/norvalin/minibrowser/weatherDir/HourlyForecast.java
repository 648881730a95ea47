/*
 * Serializable holder of string readings for one forecast time, reusing DailyForecast's windData
 * type for wind.
 */
package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;

public class HourlyForecast implements Serializable {

    public String date;

    public String hum;

    public String pop;

    public String pres;

    public String tmp;

    public DailyForecast.windData wind;

}
