/*
 * Negative-button handler for the missing-file dialog in the download list. It only closes the
 * dialog; the click listener it is built with is just stored.
 */
package com.norvalin.minibrowser.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener itemClickListener;

    DismissDialogListener(DownloadItemClickListener downloadItemClickListener) {
        this.itemClickListener = downloadItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
