package com.norvalin.minibrowser.tabcontoller;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final TabWebView webView;
    final String contentDisposition;
    final String mimeType;
    final String url;

    DownloadClickListener(TabWebView tabWebView, String url, String s1, String s2) {
        webView = tabWebView;
        this.url = url;
        contentDisposition = s1;
        mimeType = s2;
    }

    @Override
    public void onClick(View v) {
        webView.startDownload(url, contentDisposition, mimeType, true);
    }
}
