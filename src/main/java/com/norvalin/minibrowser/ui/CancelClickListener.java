/*
 * Cancel button of the city editor: it reports a cancelled result to the caller and closes the
 * screen.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the city search without a city.
 */
class CancelClickListener implements View.OnClickListener {
    final EditCityActivity activity;

    CancelClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before finish so the caller receives the cancel code when the screen closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
