/*
 * Confirm handler for the light-app fragment's exit dialog: it dismisses the dialog, then finishes
 * the host activity, so the user leaves that screen.
 */
package com.norvalin.minibrowser.fragment;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final LightAppFragment host;

    ExitDialogClickListener(LightAppFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.hostActivity.finish();
    }
}
