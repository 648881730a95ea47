/*
 * Marks the mobile option as chosen by setting the success icon on it and clearing the other three
 * icons. It then stores the packaged mobile user-agent string under "set_user_agent_string"; no
 * WebView setting is changed here.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.R;

class UserAgentMobileClickListener implements View
        .OnClickListener {
    final SetUserAgentActivity activity;

    UserAgentMobileClickListener(SetUserAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileCheckIcon.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.ic_success));
        activity.desktopCheckIcon.setImageDrawable(null);
        activity.defaultCheckIcon.setImageDrawable(null);
        activity.customCheckIcon.setImageDrawable(null);

        activity.prefsEditor.putString("set_user_agent_string", activity.getResources
                ().getString(R.string.packaged_mobile_ua)).apply();
    }
}
