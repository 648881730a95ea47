/*
 * Handles the version-check response. A network error, an empty body, unparsable JSON or a reply
 * with no Apk part all show the no-new-version toast. Otherwise, the Apk part is passed as a
 * serializable extra to the update dialog activity, which is then started.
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

class UpdateCheckCallback implements ResponseCallback {
    final VersionCheckClickListener listener;
    UpdateCheckCallback(VersionCheckClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onError(VolleyError error) {
        // A failed request is reported the same way as having no newer version.
        Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.none_version), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.none_version), Toast.LENGTH_SHORT).show();
        } else {
            CheckVersion checkVersion = null;
            // Parse failures are caught and logged. checkVersion then stays null, so the toast
            // branch below runs.
            try {
                checkVersion = ClientHolder.getClient().fromJson(response,
                        CheckVersion.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkVersion == null || checkVersion.Apk == null) {
                Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.none_version), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(listener.activity,
                        UpdateTipsDialog.class);
                Bundle bundle = new Bundle();
                // The data is stored under the key UpdateData, which the started dialog must read
                // back with the same key.
                bundle.putSerializable("UpdateData", checkVersion.Apk);
                intent.putExtras(bundle);
                listener.activity.startActivity(intent);
            }
        }
    }
}
