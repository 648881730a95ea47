/*
 * Click handler that only resets searchView.state to 0, as the search listeners also do.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ResetIndexClickListener implements View.OnClickListener {
    final SearchView searchView;

    ResetIndexClickListener(SearchView view) {
        super();

        searchView = view;
    }

	@Override
	public void onClick(View v) {
        searchView.state = 0;
	}
}
