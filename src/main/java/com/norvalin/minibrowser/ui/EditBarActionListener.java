/*
 * Click handler attached to the complete view that flips the edit bar between the EXIT and
 * COMPLETE states. In SELECT_ALL or CANCEL a click has no effect.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class EditBarActionListener implements View.OnClickListener {

	final EditBarActivity activity;

	EditBarActionListener(EditBarActivity editBarActivity) {
		activity = editBarActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.state == EditBarState.EXIT.getCode()) {
			activity.showCompleteState();
		} else if (activity.state == EditBarState.COMPLETE.getCode()) {
			activity.showExitCompleteState();
		}
	}
}
