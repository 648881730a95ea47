/*
 * Click handler that empties the add-bookmark activity's title input by setting its text to an
 * empty string.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ClearTitleListener implements View.OnClickListener {
	
	final AddBookMarkActivity activity;
	
	ClearTitleListener(AddBookMarkActivity addBookMarkActivity) {
		activity = addBookMarkActivity;
	}

	@Override
	public void onClick(View view) {
		activity.titleInput.setText("");
	} 

}
