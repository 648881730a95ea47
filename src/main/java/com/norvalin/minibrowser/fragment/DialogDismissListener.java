/*
 * Dialog button handler whose only action is to dismiss the dialog it belongs to, leaving the
 * bookmark fragment's state unchanged.
 */
package com.norvalin.minibrowser.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BookMarkFragment host;

    DialogDismissListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
