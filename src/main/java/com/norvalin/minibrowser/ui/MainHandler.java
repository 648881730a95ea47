/*
 * Handler for the main activity's messages. Code 100 opens the url in its object, hides and clears
 * a visible search view and logs a navigation event. Code 103 switches the search engine to the
 * index in arg1. Codes 101 and 102 refresh search suggestions with true and false. Codes 104 and
 * 105 do nothing.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            String url = (String) msg.obj;
            // A null url object skips the whole navigation, including the analytics event.
            if (url != null) {
                activity.openUrl(url);
                if (activity.searchView.getVisibility() == View.VISIBLE) {
                    activity.searchView
                            .setVisibility(View.GONE);
                    activity.searchView.clearInput();
                }
                TCAgent.onEvent(activity.context,
                        "HomePaged_Navigated", url);
            }
        } else if (msg.what == 104) {

        } else if (msg.what == 105) {

        } else if (msg.what == 103) {
            // arg1 carries the spinner position sent by SpinnerItemSelectListener.
            int selection = msg.arg1;
            activity.switchSearchEngine(selection);
        } else if (msg.what == 101) {
            activity.updateSearchSuggest(true);

        } else if (msg.what == 102) {
            activity.updateSearchSuggest(false);
        }

        super.handleMessage(msg);
    }

}
