/*
 * Click handler that finishes the CitySettingActivity it was built with, setting no result before
 * it closes.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Closes the temperature unit screen.
 */
class UnitSettingBackListener implements View.OnClickListener {
    final CitySettingActivity activity;

    UnitSettingBackListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
