/*
 * WebView download hook for a tab. When a page triggers a download, it checks connectivity first;
 * offline, it shows a short no-network toast and stops. Online, it passes the URL, content
 * disposition and MIME type on to showDownloadConfirm, leaving out the user agent and the length.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.webkit.DownloadListener;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.NetworkChecker;

class DownloadStarter implements DownloadListener {
	
	final TabWebView webView;

	@Override
	public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
			final String mimetype, long contentLength) {
        if(NetworkChecker.getNetworkType(webView.activity) == -1) {
            Toast.makeText(webView.activity
                    , webView.activity.getResources().getString(R.string.no_network)
                    , Toast.LENGTH_SHORT).show();
            return;
        }
		webView.showDownloadConfirm(url, contentDisposition, mimetype);
	}

    DownloadStarter(TabWebView tabWebView) {
        webView = tabWebView;
    }
}
