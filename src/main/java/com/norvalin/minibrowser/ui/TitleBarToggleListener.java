/*
 * Click handler for the right text. EXIT enters edit mode at SELECT_ALL, SELECT_ALL switches to
 * CANCEL, and CANCEL returns to SELECT_ALL. Leaving edit mode is handled by the close listener.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class TitleBarToggleListener implements View.OnClickListener {
	
	final TitleBarActivity activity;
	
	TitleBarToggleListener(TitleBarActivity titlebaractivity) {
		activity = titlebaractivity;
	} 

	@Override
	public void onClick(View view) {
		if (TitleBarState.EXIT.getCode() == activity.state) {
			activity.enterEditMode();
		} else if (TitleBarState.SELECT_ALL.getCode() == activity.state) {
			activity.showCancel();
		} else if (TitleBarState.CANCEL.getCode() == activity.state) {
			activity.showSelectAll();
		}
	}

}
