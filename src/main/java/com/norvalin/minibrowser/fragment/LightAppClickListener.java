package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * Opens search with an empty query and turns on search suggestions.
 */
class LightAppClickListener implements View.OnClickListener {
    final LightAppFragment host;

    LightAppClickListener(LightAppFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity2.toggleSearch(true, "", true);
        host.activity2.updateSearchSuggest(true);
    }
}
