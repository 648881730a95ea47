/*
 * Dismisses the choice dialog, then reports position 0 to the dialog's listener, if one is set,
 * with a null parent and id -1.
 */
package com.norvalin.minibrowser.dialog;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final SingleChoiceDialog dialog;

    FirstOptionClickListener(SingleChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.itemSelectedListener != null) {
            dialog.itemSelectedListener.onItemSelected(null, v, 0, -1);
        }

    }
}
