/*
 * Tapping the empty view of the light-app fragment opens the search bar with empty text, then
 * refreshes the search suggestions.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class LightAppClickListener implements View.OnClickListener {
    final LightAppFragment host;

    LightAppClickListener(LightAppFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.hostActivity.toggleSearch(true, "", true);
        host.hostActivity.updateSearchSuggest(true);
    }
}
