/*
 * Click handler that only dismisses its WifiDetectDialog and never notifies the dialog's
 * clickListener.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WifiDetectDialog dialog;

    DismissClickListener(WifiDetectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
