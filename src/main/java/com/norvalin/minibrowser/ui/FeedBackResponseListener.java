/*
 * Volley callback for a feedback request that shows the same feedback_tips toast on error and on
 * success, so the user sees one message whatever the outcome.
 */
package com.norvalin.minibrowser.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.network.ResponseCallback;

class FeedBackResponseListener implements ResponseCallback {


    final FeedBackSubmitClickListener parent;

    /**
     * The parent gives access to the feedback activity for its context and resources.
     */
    FeedBackResponseListener(FeedBackSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(parent.activity.context,
                parent.activity.getResources()
                        .getString(R.string.feedback_tips),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        Toast.makeText(parent.activity.context,
                parent.activity.getResources()
                        .getString(R.string.feedback_tips),
                Toast.LENGTH_SHORT).show();
    }
}
