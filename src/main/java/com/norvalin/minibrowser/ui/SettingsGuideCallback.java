/*
 * Switching on opens GuideSettingsInterface as an activity, and switching off calls
 * clearDefaultBrowser on the settings activity. Neither branch stores the toggle state.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;

import com.norvalin.minibrowser.widget.OnToggleListener;

class SettingsGuideCallback implements OnToggleListener {
    final SettingsActivity activity;

    SettingsGuideCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            Intent i = new Intent(activity.context,
                    GuideSettingsInterface.class);
            activity.startActivity(i);
        } else {
            activity.clearDefaultBrowser();
        }
    }
}
