/*
 * Saves the Celsius choice through the setting screen's shared editor, then switches that screen's
 * display to Celsius.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Picks Celsius (weather_uint = true).
 */
class CelsiusClickListener implements View.OnClickListener {
    final CitySettingActivity activity;

    CelsiusClickListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apply writes in the background, so the display below updates without waiting for the
        // write.
        activity.editor.putBoolean("weather_uint", true).apply();
        activity.showCelsius();
    }
}
