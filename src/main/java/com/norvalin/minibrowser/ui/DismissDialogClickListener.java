/*
 * Dialog button handler that only dismisses the dialog; the download item listener uses it as the
 * cancel button of its missing-file prompt.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final DownloadItemClickListener parent;

    DismissDialogClickListener(DownloadItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
