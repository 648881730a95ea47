/*
 * Long-press handler that opens the SearchView select dialog and returns true to consume the
 * press.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class SearchLongClickListener implements View.OnLongClickListener {
    final SearchView searchView;

    SearchLongClickListener(SearchView view) {
        super();
        searchView = view;
    }

	@Override
	public boolean onLongClick(View v) {
		searchView.showSelectDialog();
		return true;
	}
}
