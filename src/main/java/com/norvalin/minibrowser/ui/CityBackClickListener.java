package com.norvalin.minibrowser.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title's back text acts as the BACK key: the result is set, then the screen closes.
 */
class CityBackClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityBackClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an ACTION_UP event is made, so back handling runs through the activity's onKeyUp.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
