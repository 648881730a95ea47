/*
 * Button handler that only dismisses the dialog, leaving every tab and the selector as they were.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

class TabSelectorCancelListener implements DialogInterface
        .OnClickListener{
    final TabSelector selector;

    TabSelectorCancelListener(TabSelector selector){
        this.selector=selector;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
