/*
 * Marks the desktop option as chosen by setting the success icon on it and clearing the other
 * three icons. It then stores the packaged desktop user-agent string under
 * "set_user_agent_string"; no WebView setting is changed here.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.R;

class UserAgentDesktopClickListener implements View
        .OnClickListener {
    final SetUserAgentActivity activity;

    UserAgentDesktopClickListener(SetUserAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.desktopCheckIcon.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.ic_success));
        activity.defaultCheckIcon.setImageDrawable(null);
        activity.mobileCheckIcon.setImageDrawable(null);
        activity.customCheckIcon.setImageDrawable(null);

        activity.prefsEditor.putString("set_user_agent_string", activity.getResources
                ().getString(R.string.packaged_desktop_ua))
                .apply();
    }
}
