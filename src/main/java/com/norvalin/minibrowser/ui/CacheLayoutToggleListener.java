package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows cacheLayout only while the box is checked.
 */
class CacheLayoutToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CacheLayoutToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean c) {
        if (c) {
            activity.cacheLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cacheLayout.setVisibility(View.GONE);
        }
    }
}
