package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Forwards the second guide action to openWebApp.
 */
class GuideSettingsSecondClickListener implements View.OnClickListener {

    final GuideSettingsInterface activity;

    GuideSettingsSecondClickListener(GuideSettingsInterface activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWebApp();

    }
}
