/*
 * When the alias field loses focus, the trimmed text is sent as the "alias" parameter through the
 * activity's uploadFiles, but only if it differs from the alias held in the session.
 */
package com.norvalin.minibrowser.personcenter;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

class EditUserInfoFocusListener implements View.OnFocusChangeListener {
    final EditUserInfoActivity activity;

    EditUserInfoFocusListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The text is trimmed before comparing, so spaces added around an unchanged alias
            // count as no change and trigger no upload.
            if (!((EditText) view).getText().toString().trim().equals(activity.userSession.getAlias())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("alias", ((EditText) view).getText().toString().trim());
                activity.loadingDialog.show();
                // No files are passed, so only the alias field goes to the upload URL.
                activity.uploadFiles(null, activity.uploadUrl, params);
            }
        }
    }
}
