/*
 * Saves the Fahrenheit choice by writing false to the same flag that the Celsius button sets to
 * true, then switches the display.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Picks Fahrenheit (weather_uint = false).
 */
class FahrenheitClickListener implements View.OnClickListener {
    final CitySettingActivity activity;

    FahrenheitClickListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apply saves in the background, so the screen switches right away.
        activity.editor.putBoolean("weather_uint", false).apply();
        activity.showFahrenheit();
    }
}
