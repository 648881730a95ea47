/*
 * Closes the avatar dialog when its cancel button is tapped, without any other action.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UpdateUserIconDialog dialog;

    CancelClickListener(UpdateUserIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
