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
    final String url;
    final Map params;
    final Map files;

    SubmitUserInfoTask(EditUserInfoActivity activity, String url, Map params, Map files) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.files = files;
    }

    @Override
    public void run() {
        try {
            activity.messageHandler.obtainMessage(1,
                    CommonUtils.postMultipartForm(activity, url, params, files)).sendToTarget();
        } catch (IOException e) {
            // Message 2 tells the activity's handler that the upload failed; other failures are
            // not caught here.
            activity.messageHandler.sendEmptyMessage(2);
            e.printStackTrace();
        }
    }
}
