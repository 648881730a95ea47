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
        // The loading bars restart from zero before the delayed message 1000 animates them and the
        // server fetch begins.
        searchView.resetProgress();
        searchView.handler.sendEmptyMessageDelayed(
                1000, 10);
        searchView.getHotWordFromServer();
    }
}
