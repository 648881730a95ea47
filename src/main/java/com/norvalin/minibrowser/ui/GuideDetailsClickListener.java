package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Forwards the details button to openAppDetails, which opens the handler's app details.
 */
class GuideDetailsClickListener implements View.OnClickListener {

    /**
     * Typed as the interface, not an activity, so any screen implementing GuideSettingsInterface
     * can reuse this listener.
     */
    final GuideSettingsInterface activity;

    GuideDetailsClickListener(GuideSettingsInterface activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppDetails();

    }

}
