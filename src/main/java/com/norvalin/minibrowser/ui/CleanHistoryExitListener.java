/*
 * Writes the switch state to the "clean_history_exit" preference through the settings activity's
 * shared editor; apply() saves it asynchronously, and no history is removed by this listener.
 */
package com.norvalin.minibrowser.ui;

import android.widget.CompoundButton;

class CleanHistoryExitListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CleanHistoryExitListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        activity.prefsEditor.putBoolean("clean_history_exit", isChecked).apply();
    }
}
