/*
 * Click handler set on the Wi-Fi warning dialog. When clicked, it starts the stored download
 * through TabWebView.startDownload with auto set to true, whereas the confirmation path passes
 * false.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final TabWebView webView;
    final String contentDisposition;
    final String mimeType;
    final String url;

    DownloadClickListener(TabWebView tabWebView, String url, String contentDisposition, String mimeType) {
        webView = tabWebView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(View v) {
        webView.startDownload(url, contentDisposition, mimeType, true);
    }
}
