/*
 * Adapts the tauth SDK's IUiListener so that subclasses only ever see non-empty JSON results,
 * through onJsonResult; errors and cancels do nothing here.
 */
package com.norvalin.minibrowser.personcenter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseQqListener implements IUiListener {
    final LoginActivity activity;

    BaseQqListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (null != response) {
            JSONObject json = (JSONObject) response;
            // An empty object such as {} is dropped here, so onJsonResult is never called for it.
            if (json == null || json.length() == 0) {
                return;
            }
            onJsonResult((JSONObject) response);
        }
    }

    // Overridden by subclasses to handle a non-empty JSON result
    protected void onJsonResult(JSONObject json) {
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
