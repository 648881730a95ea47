/*
 * Negative-button handler for the download confirmation dialog built in
 * TabWebView.showDownloadConfirm; a click only dismisses the dialog.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final TabWebView webView;
    DialogDismissListener(TabWebView tabWebView) {
        webView = tabWebView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
