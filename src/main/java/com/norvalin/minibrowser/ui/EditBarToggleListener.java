/*
 * Click handler for the right text that steps the edit toolbar state. EXIT enters SELECT_ALL with
 * the edit title, SELECT_ALL goes to CANCEL, CANCEL returns to SELECT_ALL, and COMPLETE drops back
 * to EXIT.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class EditBarToggleListener implements View.OnClickListener {

	final EditBarActivity activity;

	EditBarToggleListener(EditBarActivity editBarActivity) {
		activity = editBarActivity;
	}

	@Override
	public void onClick(View view) {
		if (EditBarState.EXIT.getCode() == activity.state) {
			activity.showSelectAllState();
		} else if (EditBarState.SELECT_ALL.getCode() == activity.state) {
			activity.showCancelState();
		} else if (EditBarState.CANCEL.getCode() == activity.state) {
			activity.showSelectAllLabel();
		} else if (EditBarState.COMPLETE.getCode() == activity.state) {
			activity.showExitCompleteState();
		}
	}
}
