/*
 * Click handler that forwards the click to the dialog's clickListener when one is set, then
 * dismisses the dialog in every case.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final WifiDetectDialog dialog;

    ConfirmClickListener(WifiDetectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clickView) {
        if (dialog.clickListener != null)
            dialog.clickListener.onClick(clickView);
        dialog.dismiss();
    }
}
