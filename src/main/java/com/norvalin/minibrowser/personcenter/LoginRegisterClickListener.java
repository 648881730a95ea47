/*
 * Opens the registration screen on click with startActivityForResult and request code 5, so the
 * result comes back to the login activity's onActivityResult.
 */
package com.norvalin.minibrowser.personcenter;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 5);
    }
}
