/*
 * Shows the settings screen's clear layout while the switch is checked and sets it to GONE when
 * unchecked, so the section takes no space while hidden; no preference is written.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.CompoundButton;

class ClearLayoutToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ClearLayoutToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.clearLayout.setVisibility(View
                    .VISIBLE);
        } else {
            activity.clearLayout.setVisibility(View.GONE);
        }
    }
}
