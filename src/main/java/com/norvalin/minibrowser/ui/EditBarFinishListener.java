/*
 * Click handler, attached by bindViews to the back view, that finishes the activity whatever the
 * edit state.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class EditBarFinishListener implements View.OnClickListener {

	final EditBarActivity activity;

	EditBarFinishListener(EditBarActivity editBarActivity) {
		activity = editBarActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
