/*
 * Dialog button handler that dismisses the SSL warning and then calls proceed on the
 * SslErrorHandler captured at construction, so the request awaiting the user's choice goes ahead.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final BrowserWebViewClient webViewClient;

    final SslErrorHandler handler;

    SslProceedListener(BrowserWebViewClient webViewClient,
            SslErrorHandler handler) {
        this.webViewClient = webViewClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.proceed();
    }
}
