/*
 * Confirms closing the other tabs: it dismisses the dialog, keeps only the current tab, lets the
 * activity refresh its tab list, and then hides the selector.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

class TabSelectorConfirmListener implements DialogInterface
        .OnClickListener {
    final TabSelector selector;

    TabSelectorConfirmListener(TabSelector selector) {
        this.selector = selector;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        selector.mainActivity.closeOtherTabs();
        selector.mainActivity.onTabListChanged();
        selector.hide();
    }
}
