/*
 * Wraps a list of WeatherItem entries, and toString prints that list inside braces; PullScrollView
 * reads only the first entry.
 */
package com.norvalin.minibrowser.weatherDir;

import java.util.List;

public class WeatherData {

    public List<WeatherItem> Weather_data;

    @Override
    public String toString() {
        return "WeatherData{" +
                "Weather_data=" + Weather_data +
                '}';
    }
}
