/*
 * Click handler on the home fragment that asks the host activity to load the video page.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
    final HomeFragment host;

    HomeRefreshClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.loadVideoPage();
    }
}
