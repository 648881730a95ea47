/*
 * Click handler that passes a tap to FileEditDialog.onBackPressed, so cancel leaves the edit
 * screen the same way the back key does.
 */
package com.norvalin.minibrowser.dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FileEditDialog dialog;


    BackClickListener(FileEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
