/*
 * Click handler on the home fragment's search bar that opens search in the host activity with
 * empty starting text.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class SearchBarClickListener implements View.OnClickListener {
    final HomeFragment host;

    SearchBarClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.toggleSearch(true, "", true);
    }
}
