/*
 * Positive-button handler of the download confirmation dialog. It holds the undecoded URL, the
 * content disposition and the MIME type, and hands them to downloadWithNetworkCheck, which applies
 * the Wi-Fi-only setting before the download starts.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final TabWebView webView;
    final String url;
    final String contentDisposition;
    final String mimeType;

    DownloadConfirmListener(TabWebView tabWebView, String url, String contentDisposition, String mimeType) {
        webView = tabWebView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.downloadWithNetworkCheck(url, contentDisposition, mimeType);
    }
}
