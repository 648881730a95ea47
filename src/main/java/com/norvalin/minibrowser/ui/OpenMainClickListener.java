package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

/**
 * The about screen's feedback row: opens the feedback screen.
 */
class OpenMainClickListener implements View.OnClickListener {

    final AboutAppActivity activity;

    OpenMainClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));

    }
}
