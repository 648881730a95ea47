/*
 * Passes a non-empty QQ login result to the activity's handleLoginResponse with source "QQ", then
 * hides the form and shows the loading layout.
 */
package com.norvalin.minibrowser.personcenter;

import android.view.View;

import org.json.JSONObject;

class QqLoginListener extends BaseQqListener {
    final LoginActivity loginActivity;

    QqLoginListener(LoginActivity activity) {
        super(activity);
        loginActivity = activity;
    }

    @Override
    protected void onJsonResult(JSONObject json) {
        loginActivity.handleLoginResponse(json, "QQ");
        loginActivity.formLayout.setVisibility(View.GONE);
        loginActivity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
