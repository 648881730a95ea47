package com.norvalin.minibrowser.personcenter;

import com.norvalin.minibrowser.common.CommonUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Posts a multipart form off the UI thread and reports the reply (message 1) or an I/O failure
 * (message 2) back to the activity.
 */
class SubmitUserInfoTask implements Runnable {
    final EditUserInfoActivity activity;
    final String action;
    final Map params;
    final Map headers;

    SubmitUserInfoTask(EditUserInfoActivity activity, String action, Map params, Map headers) {
        this.activity = activity;
        this.action = action;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            activity.messageHandler.obtainMessage(1,
                    CommonUtils.postMultipartForm(activity, action, params, headers)).sendToTarget();
        } catch (IOException e) {
            // Message 2 tells the activity's handler that the upload failed; other failures are
            // not caught here.
            activity.messageHandler.sendEmptyMessage(2);
            e.printStackTrace();
        }
    }
}
