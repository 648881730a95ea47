/*
 * Writes the switch state to the "clean_cache_exit" preference through the settings activity's
 * shared editor; apply() saves it asynchronously, and nothing is cleared here.
 */
package com.norvalin.minibrowser.ui;

import android.widget.CompoundButton;

class CleanCacheExitListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CleanCacheExitListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor.putBoolean("clean_cache_exit", isChecked).apply();
    }
}
