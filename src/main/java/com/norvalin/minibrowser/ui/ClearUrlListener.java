/*
 * Click handler that empties the add-bookmark activity's URL input by setting its text to an empty
 * string.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ClearUrlListener implements View.OnClickListener {
	
	final AddBookMarkActivity activity;
	
	ClearUrlListener(AddBookMarkActivity addBookMarkActivity) {
		this.activity = addBookMarkActivity;
	}

	@Override
	public void onClick(View view) {
		activity.urlInput.setText("");
	}

}
