package com.norvalin.minibrowser.personcenter;

import android.view.View;

import org.json.JSONObject;

/**
 * Passes the QQ login result to the activity, then hides the form and shows the loading view.
 */
class QqLoginListener extends BaseQqListener {
    final LoginActivity activity3;

    QqLoginListener(LoginActivity activity) {
        super(activity);
        activity3 = activity;
    }

    @Override
    protected void onJsonResult(JSONObject json) {
        // handleLoginResponse runs before the views change, so its results meet the form still
        // visible.
        activity3.handleLoginResponse(json, "QQ");
        activity3.formLayout.setVisibility(View.GONE);
        activity3.loadingLayout.setVisibility(View.VISIBLE);
    }
}
