/*
 * The cancel button of the child list's delete dialog. It only dismisses the dialog and leaves
 * checkedItems and the bookmarks untouched.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

class ChildDialogCancelListener implements DialogInterface.OnClickListener{
    final ChildBookMarkList childList;
    ChildDialogCancelListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
