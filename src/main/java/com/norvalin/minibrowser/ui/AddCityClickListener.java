package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

/**
 * The city list's add row opens the city search; its pick comes back as request 1000.
 */
class AddCityClickListener implements View.OnClickListener {
    final CityListActivity activity;

    AddCityClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The request code 1000 is what identifies the returned city pick.
        activity.startActivityForResult(new Intent(activity, EditCityActivity.class), 1000);
    }
}
