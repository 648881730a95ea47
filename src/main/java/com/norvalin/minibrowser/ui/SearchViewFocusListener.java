/*
 * Switches SearchView between two states. Gaining focus calls stopHotWords and shows the history
 * and search lists in place of the hot-word layout. Losing focus calls startHotWords, hides the
 * keyboard and reverses the visibilities.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class SearchViewFocusListener implements View
        .OnFocusChangeListener {
    final SearchView searchView;

    SearchViewFocusListener(SearchView view) {
        searchView = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.stopHotWords();
            searchView.hotWordLayout.setVisibility(View.GONE);
            searchView.historyList.setVisibility(View.VISIBLE);
            searchView.searchList.setVisibility(View.VISIBLE);
        } else {
            searchView.startHotWords();
            searchView.setKeyBoardVisible(false);
            searchView.hotWordLayout.setVisibility(View.VISIBLE);
            searchView.historyList.setVisibility(View.GONE);
            searchView.searchList.setVisibility(View.GONE);
        }
    }
}
