package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Forwards the first guide action to refreshState.
 */
class GuideSettingsFirstClickListener implements View.OnClickListener {

    final GuideSettingsInterface activity;

    GuideSettingsFirstClickListener(GuideSettingsInterface activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshState();

    }

}
