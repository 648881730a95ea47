package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * Opens the search view with an empty query.
 */
class ReloadClickListener implements View.OnClickListener {
    final HomeFragment host;

    ReloadClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.toggleSearch(true, "", true);
    }
}
