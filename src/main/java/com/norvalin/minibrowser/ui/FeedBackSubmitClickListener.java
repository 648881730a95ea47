/*
 * Submit handler for the feedback screen: it sends non-empty text with the device parameters to
 * the feedback URL through ApiClient and reports the outcome through FeedBackResponseListener.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;

import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;

import java.util.Map;

class FeedBackSubmitClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String feedback = activity.feedbackEdit.getText().toString();
        // Empty text sends nothing and leaves the field as it is.
        if (!TextUtils.isEmpty(feedback)) {
            Map<String, String> requestParams = RequestHelper
                    .getInstance().getDeviceParams();
            // The feedback text goes under the "wh" key in the map returned by getDeviceParams.
            requestParams.put("wh", feedback);
            // The field is cleared before the request goes out, so the text is gone even if the
            // request later fails.
            activity.feedbackEdit.setText("");

            ApiClient
                    .getInstance(activity.context).get(activity.context,
                    ApiUrls.FEEDBACK_URL,
                    requestParams, new FeedBackResponseListener(this));
        }

    }
}
