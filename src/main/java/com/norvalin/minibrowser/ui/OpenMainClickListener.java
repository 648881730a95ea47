package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

/**
 * Starts the main screen and closes the about screen so back does not return to it.
 */
class OpenMainClickListener implements View.OnClickListener {

    final AboutAppActivity activity;

    OpenMainClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();

    }
}
