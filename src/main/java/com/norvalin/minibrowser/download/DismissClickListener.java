/*
 * Click handler for the cancel button of the retry dialog; its onClick does nothing, and the
 * dialog closes by itself as AlertDialog buttons do.
 */
package com.norvalin.minibrowser.download;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DownloadManager manager;

    DismissClickListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
