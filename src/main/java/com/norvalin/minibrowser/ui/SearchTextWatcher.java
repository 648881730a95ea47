/*
 * Keeps the search panel in step with the edit text. Empty input shows history, hides the clear
 * icon and labels the submit button Cancel. Other text fetches suggestions, shows the clear icon,
 * picks Enter for URL-like text or Search for queries, and resets searchView.state.
 */
package com.norvalin.minibrowser.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.UrlUtils;

class SearchTextWatcher implements TextWatcher {
	final SearchView searchView;

	SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so input of only spaces counts as empty and shows history.
		String text = s.toString().trim();
		if (text.length() == 0) {
			searchView.refreshHistory();
			searchView.clearIcon.setVisibility(android.view.View.GONE);
			searchView.mode = SearchAction.Cancel;
			searchView.submitText.setText(searchView.mainActivity
					.getResources().getString(R.string.cancelBtn));
		} else {
			searchView.searchSuggestions(text);
			searchView.clearIcon.setVisibility(android.view.View.VISIBLE);
			if (!(UrlUtils.isSearchQuery(text))) {
				searchView.mode = SearchAction.Enter;
				searchView.submitText.setText(searchView.mainActivity
						.getResources().getString(R.string.enterString));
			} else {
				searchView.mode = SearchAction.Search;
				searchView.submitText.setText(searchView.mainActivity
						.getResources().getString(R.string.search));
			}
			searchView.state = 0;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher calls this before afterTextChanged, so the button is visible whichever label
		// is then set.
		searchView.submitText.setVisibility(android.view.View.VISIBLE);
	}

}
