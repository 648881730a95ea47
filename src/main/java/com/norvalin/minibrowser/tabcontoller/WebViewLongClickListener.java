/*
 * Long-press handler for a tab's WebView. On an image or a linked image, it opens the image save
 * popup at the last touch point when online and consumes the event; offline it shows a no-network
 * toast instead. Any other hit type returns false, so the default long-press handling proceeds.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.NetworkChecker;

class WebViewLongClickListener implements View.OnLongClickListener {

    final TabWebView webView;

    WebViewLongClickListener(TabWebView tabWebView) {
        webView = tabWebView;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        // v is the TabWebView that registered this listener in setupListeners, so the cast always
        // holds.
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Without a network, warn instead of showing the image popup
            if (NetworkChecker.getNetworkType(webView.activity) != -1) {
                webView.showImagePopup(result.getExtra(), webView.touchX, webView.touchY);
                handled = true;
            } else {
                Toast.makeText(webView.activity, webView.activity.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                // Returning false offline leaves the long press unconsumed, even though the toast
                // was shown.
                handled = false;
            }
        }
        return handled;
    }
}
