package com.norvalin.minibrowser.ui;

import android.view.View;

class SearchViewRefreshClickListener implements View
        .OnClickListener {
    final SearchView searchView;

    SearchViewRefreshClickListener(SearchView view) {
        searchView = view;
    }

    @Override
    public void onClick(View v) {
        // Scroll is reset before the delayed message 1000 and the server fetch, so the refreshed
        // list starts from the top.
        searchView.resetScroll();
        searchView.handler.sendEmptyMessageDelayed(
                1000, 10);
        searchView.getHotWordFromServer();
    }
}
