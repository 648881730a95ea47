/*
 * Writes the toggle value straight to AppSettings through setOnlyDownloadInWifi each time it
 * changes; no other setting is touched.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.widget.OnToggleListener;

class SettingsSyncCallback implements OnToggleListener {
    final SettingsActivity activity;

    SettingsSyncCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        AppSettings.getInstance(activity.context)
                .setOnlyDownloadInWifi(on);
    }
}
