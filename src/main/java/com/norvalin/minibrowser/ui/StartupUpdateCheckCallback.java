/*
 * Links the startup version check to the update screen, an activity class named UpdateTipsDialog.
 * Errors are ignored. No version is compared here, so any parsed Apk entry opens the screen.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.CheckVersion;
import com.norvalin.minibrowser.dialog.UpdateTipsDialog;
import com.norvalin.minibrowser.network.ResponseCallback;

/**
 * 检查更新的回调
 */

class StartupUpdateCheckCallback implements ResponseCallback {
    final MainActivity activity;

    StartupUpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onSuccess(String result) {
        CheckVersion checkVersion = null;
        // The update dialog opens only for a non-empty reply that parses. It receives
        // checkVersion.Apk as "UpdateData" when the reply has one.
        if (!TextUtils.isEmpty(result)) {
            try {
                // Parse exceptions are only printed and leave checkVersion null, so nothing opens.
                checkVersion = ClientHolder.getClient().fromJson(result, CheckVersion.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (checkVersion != null && checkVersion.Apk != null) {
                Intent intent = new Intent(activity, UpdateTipsDialog.class);
                Bundle bundle = new Bundle();
                // The "UpdateData" key has to match what the receiving screen reads, and the Apk
                // type must be Serializable for this call.
                bundle.putSerializable("UpdateData", checkVersion.Apk);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
