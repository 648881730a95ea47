/*
 * Passes the sex chosen in the picker dialog to the edit-profile activity's handler, then closes
 * the dialog.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.os.Message;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SexPickerDialog dialog;

    ConfirmClickListener(SexPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.obj = dialog.selectedSex;
        // The handler tells this message apart by what == 5; obj carries the selected option
        // string.
        message.what = 5;
        dialog.activity.messageHandler.sendMessage(message);
        dialog.dismiss();
    }
}
