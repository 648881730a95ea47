/*
 * Handles the reply to an activation-time request. A non-blank reply is trimmed, saved under
 * prefrences_activate_time and passed to reportFirstTime. A reply of only whitespace reports the
 * previously stored value instead. Errors, null replies and empty replies do nothing.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.network.ResponseCallback;

class ActivateTimeCallback implements ResponseCallback {
    final MainActivity activity;

    ActivateTimeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            result = result.trim();
            if (!TextUtils.isEmpty(result)) {
                activity.editor.putString("prefrences_activate_time", result).apply();
            } else {
                // Example: a reply of "  " trims to empty, so the stored time is reported, or ""
                // if none was ever saved.
                result = AppPreferences
                        .getInstance(activity.context)
                        .getPrefs()
                        .getString("prefrences_activate_time", "");
            }

            activity.reportFirstTime(result);
        }
    }
}
