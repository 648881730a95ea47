/*
 * Relays a tab's page-start and page-finish events to the activity's page listeners, asks the user
 * through a confirm dialog whether to continue after an SSL error, and intercepts a few URL forms
 * before the WebView loads them. The MainActivity given at construction supplies the listener list
 * and is used to start the dial intent. The list is fetched again on every callback. For an SSL
 * error, the SslErrorHandler is passed to both dialog button listeners, and the button pressed
 * calls proceed or cancel on it.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.DialogUtils;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Routes page events to every PageListener returned by activity.getPageListeners() and handles SSL
 * prompts and special URL schemes for tabs.
 */
public class BrowserWebViewClient extends WebViewClient {
    /**
     * Supplies the page listeners and is used to start the dial activity; only the constructor
     * assigns it.
     */
    private MainActivity activity;

    public BrowserWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Entries that are null are skipped. The cast assumes the view is a TabWebView; any other
        // WebView would throw ClassCastException.
        for (PageListener pageListener : activity.getPageListeners()) {
            if (pageListener != null)
                pageListener.onPageFinished((TabWebView) view, url);
        }
        // Turns automatic image loading back on once a page finishes, writing the setting only
        // when it is currently off.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * 开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        for (PageListener pageListener : activity.getPageListeners()) {
            if (pageListener != null)
                pageListener.onPageStarted((TabWebView) view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // The message is the prompt text, a blank line, then one " - reason" line for each flag
        // hasError reports. For example, a certificate that is both mismatched and expired gives
        // two lines, mismatch first because it is checked earlier.
        StringBuilder errorSb = new StringBuilder();
        errorSb.append(view.getResources().getString(R.string.sslprompt));
        errorSb.append("\n\n");
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            errorSb.append(" - ");
            errorSb.append(view.getResources().getString(
                    R.string.sslerroruntrusted));
            errorSb.append("\n");
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            errorSb.append(" - ");
            errorSb.append(view.getResources().getString(R.string.sslerrormismatch));
            errorSb.append("\n");
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            errorSb.append(" - ");
            errorSb.append(view.getResources().getString(
                    R.string.sslerrorexpired));
            errorSb.append("\n");
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            errorSb.append(" - ");
            errorSb.append(view.getResources().getString(
                    R.string.sslerrordateinvalid));
            errorSb.append("\n");
        }
        // The SSL request stays pending until a button is pressed: the proceed listener continues
        // the load and the cancel listener stops it.
        DialogUtils.showConfirmDialog(
                view.getContext(),
                android.R.drawable.ic_dialog_info,
                view.getResources().getString(R.string.dialogsslerror),
                errorSb.toString(),
                new SslProceedListener(this,handler),
                new SslCancelListener(this,handler)
        );
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For example, action:search?q=foo%20bar gives q "foo bar", and buildSearchUrl turns it
        // into a search address loaded in this tab. If decoding throws, q keeps its still-encoded
        // text.
        if (url.startsWith("action:search?q=")) {
            String q = url.replace("action:search?q=", "");
            try {
                // the link's query is still encoded; buildSearchUrl encodes it once
                q = URLDecoder.decode(q, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            view.loadUrl(UrlUtils.buildSearchUrl(activity, q));
        } else if (url.startsWith("wtai://wp/mc;") || url.startsWith("tel")) {
            String q = url.replace("action:search?q=", "");
            String data = Pattern.compile("[^0-9]").matcher(q).replaceAll("").trim();
            if (data != null) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                activity.startActivity(dialIntent);
            }
        } else {
            // Only valid URLs get the default handling, which lets the WebView load them. Every
            // other case, including the two intercepted forms, returns true so the WebView does
            // not load the URL itself.
            if (URLUtil.isValidUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

}
