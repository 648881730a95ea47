/*
 * Click handler that finishes the TenDaysWeatherActivity it was built with, setting no result
 * before it closes.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Closes the 10-day forecast screen.
 */
class TitleBackClickListener implements View.OnClickListener {
    final TenDaysWeatherActivity activity;

    TitleBackClickListener(TenDaysWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
