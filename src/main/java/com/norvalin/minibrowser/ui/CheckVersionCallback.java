/*
 * Handles the version-check response for the settings screen. An error, an empty body, JSON that
 * fails to parse and a result without an Apk part all end in the same last-version toast.
 * Otherwise the Apk part is put under "UpdateData" in a Bundle and UpdateTipsDialog is started as
 * an activity with it.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.CheckVersion;
import com.norvalin.minibrowser.dialog.UpdateTipsDialog;
import com.norvalin.minibrowser.network.ResponseCallback;

class CheckVersionCallback implements ResponseCallback {
    final SettingsActivity activity;

    CheckVersionCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // A network error is reported the same way as being up to date; no retry or error text is
        // shown.
        Toast.makeText(activity.context, activity
                .getResources().getString(R.string.last_version),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        if (!TextUtils.isEmpty(content)) {
            CheckVersion data = null;

            try {
                data = ClientHolder.getClient().fromJson(
                        content, CheckVersion.class);
            } catch (Exception e) {
                // A parse failure is only printed; data stays null and falls through to the
                // last-version toast below.
                e.printStackTrace();
            }

            // A parsed result with an Apk part opens the update dialog; no version is compared here.
            if (data == null || data.Apk == null) {
                Toast.makeText(activity.context,
                        activity.getResources().getString
                                (R.string.last_version),
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent updateIntent =
                        new Intent(activity.context, UpdateTipsDialog
                                .class);
                Bundle bundle = new Bundle();
                // putSerializable needs data.Apk to be Serializable, and "UpdateData" is the key
                // the extra is stored under.
                bundle.putSerializable("UpdateData",
                        data.Apk);
                updateIntent.putExtras(bundle);
                activity.startActivity(updateIntent);
            }
        } else {
            Toast.makeText(activity.context, activity
                    .getResources().getString(R.string.last_version),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
