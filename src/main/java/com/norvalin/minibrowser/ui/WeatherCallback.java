/*
 * Response handler for the main screen's weather request. A non-empty body is parsed with the
 * shared JSON client into WeatherData, and only data holding at least one Weather_data item
 * reaches activity.showWeather. Failed requests, empty bodies and unparsable JSON change nothing
 * on screen.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.weatherDir.WeatherData;

/**
 * The weather of the home page's city: shown in the pull-down header.
 */
class WeatherCallback implements ResponseCallback {
    final MainActivity activity;

    WeatherCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        WeatherData data = null;
        // A parse failure only prints its stack trace and leaves data null, so the check below
        // skips it.
        try {
            data = ClientHolder.getClient().fromJson(result, WeatherData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null && data.Weather_data != null && !data.Weather_data.isEmpty()) {
            activity.showWeather(data);
        }
    }
}
