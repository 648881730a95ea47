/*
 * Click handler for the left text. Outside EXIT it resets the toolbar out of edit mode; in EXIT it
 * finishes the activity.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class EditBarCloseListener implements View.OnClickListener {
	final EditBarActivity activity;

	EditBarCloseListener(EditBarActivity editBarActivity) {
		activity = editBarActivity;
	}

	@Override
	public void onClick(View view) {
		if (EditBarState.EXIT.getCode() != activity.state) {
			activity.resetState();
		} else {
			activity.finish();
		}
	}
}
