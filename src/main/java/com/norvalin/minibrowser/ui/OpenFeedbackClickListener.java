/*
 * Starts FeedBackActivity with a plain startActivity call, without a request code, so no result
 * comes back to the about screen.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

/**
 * The about screen's feedback row: opens the feedback screen.
 */
class OpenFeedbackClickListener implements View.OnClickListener {

    final AboutAppActivity activity;

    OpenFeedbackClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));

    }
}
