package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a most-visited site in the cover flow opens it.
 */
class CoverFlowItemClickListener implements AdapterView.OnItemClickListener {
    final SearchView searchView;

    CoverFlowItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter position is passed on. The adapter decides what to open.
        searchView.coverFlowAdapter.openSite(position);
    }
}
