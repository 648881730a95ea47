/*
 * Dialog button handler that only dismisses the dialog it is called for.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

/** 点击“取消”按钮，关闭弹窗。 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
