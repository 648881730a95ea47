/*
 * Click handler installed by bindLeftDefault that always calls exitScreen, finishing the activity
 * regardless of edit state.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class TitleBarFinishListener implements View.OnClickListener {

	final TitleBarActivity activity;

	TitleBarFinishListener(TitleBarActivity titlebaractivity) {
		activity = titlebaractivity;
	} 

	@Override
	public void onClick(View view) {
		activity.exitScreen();
	}

}
