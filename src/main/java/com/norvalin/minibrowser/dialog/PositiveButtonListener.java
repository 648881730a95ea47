/*
 * Passes a tap to the builder's positive listener as BUTTON_POSITIVE, along with the dialog. It
 * does not dismiss the dialog itself, and that listener must be non-null when the button is
 * clicked.
 */
package com.norvalin.minibrowser.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        this.builder.positiveButtonClickListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
