package com.norvalin.minibrowser.tabcontoller;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final TabWebView webView;
    final String url;
    final String contentDisposition;
    final String mimeType;

    DownloadConfirmListener(TabWebView tabWebView, String url, String s1, String s2) {
        webView = tabWebView;
        this.url = url;
        contentDisposition = s1;
        mimeType = s2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.downloadWithNetworkCheck(url, contentDisposition, mimeType);
    }
}
