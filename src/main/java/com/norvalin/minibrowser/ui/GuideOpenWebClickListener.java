/*
 * Click handler that forwards to the guide's openWebApp.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class GuideOpenWebClickListener implements View.OnClickListener {

    final GuideSettingsInterface activity;

    GuideOpenWebClickListener(GuideSettingsInterface activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWebApp();

    }
}
