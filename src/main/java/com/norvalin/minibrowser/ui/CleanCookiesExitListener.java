/*
 * Writes the switch state to the "clean_cookies_exit" preference through the settings activity's
 * shared editor; apply() saves it asynchronously, and no cookies are touched here.
 */
package com.norvalin.minibrowser.ui;

import android.widget.CompoundButton;

class CleanCookiesExitListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CleanCookiesExitListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor.putBoolean("clean_cookies_exit", isChecked).apply();
    }
}
