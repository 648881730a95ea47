/*
 * Each toggle puts the new state under the key auto_location in the activity's preferences editor
 * and applies it without waiting for the write.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.widget.OnToggleListener;

/**
 * Saves the auto-location switch.
 */
class AutoLocationCheckListener implements OnToggleListener {
    final CityListActivity activity;

    AutoLocationCheckListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        activity.editor.putBoolean("auto_location", on).apply();
    }
}
