/*
 * Click handler installed by bindRightAction that runs the given callback on every click. The
 * callback must be non-null, since it is invoked without a check.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class TitleBarRightListener implements View.OnClickListener {

	final TitleBarActivity activity;
	final ActionCallback action;

	TitleBarRightListener(TitleBarActivity titlebaractivity,
			ActionCallback callback) {
		activity = titlebaractivity;
		action = callback;
	}

	@Override
	public void onClick(View view) {
		action.trigger();
	}

}
