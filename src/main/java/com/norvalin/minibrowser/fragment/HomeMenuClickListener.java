/*
 * Click handler on the home fragment that loads the news page in the host activity.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class HomeMenuClickListener implements View.OnClickListener {
    final HomeFragment host;

    HomeMenuClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.loadNewsPage();
    }
}
