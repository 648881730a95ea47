/*
 * Closes the SelectDialog through its closeDialog method on a click and does nothing else.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;

class SelectDialogOkListener implements android.view.View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogOkListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.closeDialog();
    }
}
