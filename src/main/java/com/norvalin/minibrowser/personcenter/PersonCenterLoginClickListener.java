/*
 * Opens the login screen on click with a plain startActivity, so no result is delivered back to
 * the person-center activity.
 */
package com.norvalin.minibrowser.personcenter;

import android.content.Intent;
import android.view.View;

class PersonCenterLoginClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterLoginClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
