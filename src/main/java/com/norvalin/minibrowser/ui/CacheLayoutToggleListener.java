/*
 * Shows the settings screen's cache layout while the switch is checked and sets it to GONE when
 * unchecked, so the hidden section takes no space.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.CompoundButton;

class CacheLayoutToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CacheLayoutToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.cacheLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cacheLayout.setVisibility(View.GONE);
        }
    }
}
