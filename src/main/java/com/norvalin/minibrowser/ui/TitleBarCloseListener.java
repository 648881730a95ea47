/*
 * Click handler for the left text. Outside EXIT it leaves edit mode and restores the title; in
 * EXIT it calls exitScreen, which finishes the activity.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class TitleBarCloseListener implements  View.OnClickListener{
	
	final TitleBarActivity activity;
	
	TitleBarCloseListener(TitleBarActivity titlebaractivity) {
		activity = titlebaractivity;
	} 

	@Override
	public void onClick(View view) {
		if (TitleBarState.EXIT.getCode() != activity.state) {
			activity.exitEditMode();
		} else {
			activity.exitScreen();
		}
	}

}
