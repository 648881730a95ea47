/*
 * Exercises what MainActivity does around the page in its current tab: location bar and progress
 * during a load, back navigation, SSL prompts, tel: and search links, saving an image on long
 * press, URLs arriving by intent or handler message, full-screen video and file picking. Each test
 * calls start first and then invokes the WebView client or chrome client callbacks by hand,
 * because Robolectric's WebView loads nothing by itself. open posts message 100 to the activity's
 * handler; linksFromElsewhereOpenInTheCurrentTab shows that this message loads its URL in the
 * current tab.
 */
package com.norvalin.minibrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.tabcontoller.TabWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Page chrome, SSL, tel:, image long-press, links from elsewhere, full screen and file chooser. */
public class PageJobsTest extends BrowserTestBase {

    /**
     * Sends the URL with what set to 100 and idles, so the load has been issued by the time this
     * returns.
     */
    private void open(String url) {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = url;
        activity.handler.sendMessage(msg);
        idle();
    }

    @Test
    public void pageChromeFollowsTheLoadAndBackForwardWalkHistory() {
        start();
        TextView urlText = (TextView) activity.findViewById(R.id.browser_locationbar_url);
        ImageView action = (ImageView) activity.findViewById(R.id.browser_locationbar_action_icon);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressbar);

        TabWebView view = activity.getCurrentWebView();
        // onPageStarted and a 40 percent progress report put the bar into its loading state: stop
        // icon and visible progress bar.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://slow.example/", null);
        view.chromeClient.onProgressChanged(view, 40);
        assertEquals(R.drawable.ic_action_stop, shadowOf(action.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // stop while loading
        action.performClick();
        idle();
        // A stopped load shows toolbar_refresh, a different drawable from the ic_action_refresh
        // shown after a finished load.
        assertEquals(R.drawable.toolbar_refresh, shadowOf(action.getDrawable()).getCreatedFromResId());

        // from here on every load runs through to onPageFinished
        web().performSuccessfulPageLoadClientCallbacks();
        open("http://a.example/");
        assertEquals("http://a.example/", urlText.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(R.drawable.ic_action_refresh, shadowOf(action.getDrawable()).getCreatedFromResId());
        assertFalse(activity.isHomeShown());

        open("http://b.example/");
        web().setCanGoBack(true); // the host's WebView keeps no real history
        // With canGoBack true, the bottom back button must call goBack on the WebView exactly
        // once.
        click(R.id.main_bottom_back);
        assertEquals(1, web().getGoBackInvocations());
    }

    @Test
    public void sslWarningProceedsOrCancelsTelLinksDialAndSearchLinksSearch() {
        start();
        TabWebView view = activity.getCurrentWebView();
        // Two separate handlers, so each dialog's choice is checked on its own instance.
        SslErrorHandler proceed = org.robolectric.shadow.api.Shadow.newInstanceOf(SslErrorHandler.class);
        SslErrorHandler cancel = org.robolectric.shadow.api.Shadow.newInstanceOf(SslErrorHandler.class);
        // An expired-certificate error without a certificate is enough to raise the warning
        // dialog.
        SslError error = new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://x.example/");
        shadowOf(view).getWebViewClient().onReceivedSslError(view, proceed, error);
        // The positive button on the first dialog proceeds; the negative button on the second
        // dialog cancels.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(view).getWebViewClient().onReceivedSslError(view, cancel, error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(proceed).wasProceedCalled());
        assertTrue(shadowOf(cancel).wasCancelCalled());

        // Returning true means the client handled the tel: link itself instead of loading it in
        // the page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:+1 (555) 010"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the digits reach the dialer: "+1 (555) 010" becomes tel:1555010, with the plus
        // sign, spaces and parentheses dropped.
        assertEquals("tel:1555010", dial.getDataString());

        // a page's search link carries its words encoded: they are searched once decoded
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "action:search?q=tide+tables");
        // The plus in tide+tables decodes to a space, so the loaded URL must equal the one
        // buildSearchUrl makes for "tide tables".
        assertEquals(UrlUtils.buildSearchUrl(activity, "tide tables"), web().getLastLoadedUrl());
    }

    @Test
    public void longPressOnAnImageOffersToSaveIt() {
        start();
        TabWebView view = activity.getCurrentWebView();
        // The long-click listener sees an image hit that carries this URL.
        shadowOf(view).setHitTestResult(hit(WebView.HitTestResult.IMAGE_TYPE, "http://img.example/cat.jpg"));
        // WebView.performLongClick goes to the (absent) WebView provider: call the view's listener
        assertTrue(shadowOf((View) view).getOnLongClickListener().onLongClick(view));
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.save_image_id).performClick();
        Intent service;
        // Skips any other services started in the meantime until it reaches the one with the
        // download start action; it stops at null when the queue runs out.
        do {
            service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !"com.norvalin.minibrowser.download.start".equals(service.getAction()));
        // The download request travels as a Serializable extra and must carry the image URL
        // unchanged.
        assertEquals("http://img.example/cat.jpg", ((com.norvalin.minibrowser.download.DownloadRequest)
                service.getSerializableExtra("key_download_add_task")).getUrl());
    }

    @Test
    public void linksFromElsewhereOpenInTheCurrentTab() {
        start(new Intent(Intent.ACTION_MAIN).putExtra("push_url", "http://push.example/"));
        // A push_url extra on the launch intent is the URL loaded at start.
        assertEquals("http://push.example/", web().getLastLoadedUrl());

        // newIntent delivers to the running activity; an ACTION_VIEW data URI and, next, a
        // push_url extra on an intent without an action each become the current WebView's last
        // loaded URL.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://view.example/")));
        idle();
        assertEquals("http://view.example/", web().getLastLoadedUrl());

        controller.newIntent(new Intent().putExtra("push_url", "http://push2.example/"));
        idle();
        assertEquals("http://push2.example/", web().getLastLoadedUrl());

        activity.handler.obtainMessage(100, "http://msg.example/").sendToTarget();
        idle();
        assertEquals("http://msg.example/", web().getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoCoversTheScreenAndTheFileChooserGetsThePick() {
        start();
        TabWebView view = activity.getCurrentWebView();
        WebChromeClient chrome = view.chromeClient;
        View video = new View(activity);
        // Showing a custom view attaches it to the decor view and shows main_touch_layout; hiding
        // it removes both, so the view has no parent afterwards.
        chrome.onShowCustomView(video, null);
        assertTrue(shown(R.id.main_touch_layout));
        assertEquals(video.getParent(), activity.getWindow().getDecorView());
        chrome.onHideCustomView();
        assertFalse(shown(R.id.main_touch_layout));
        assertNull(video.getParent());

        // Registers MediaScanner under the media authority before the chooser opens.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        // A one-slot holder lets the anonymous callback hand back the array it receives.
        final Uri[][] got = new Uri[1][];
        chrome.onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override public void onReceiveValue(Uri[] value) { got[0] = value; }
        }, null);
        // The file chooser is started for a result with an ACTION_CHOOSER intent; receiveResult
        // then delivers a gallery pick as its answer.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);
        // Once the pick is delivered, the activity holds no pending callback.
        assertNull(activity.getUploadMessageAboveL());
    }

    /** The device's media scanner, which turns the camera's file:// target into a content:// one. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * The remaining provider operations return null or 0 for any input.
         */
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * HitTestResult offers no public constructor or setters, so its hidden constructor and setType
     * and setExtra are reached through reflection.
     */
    private static WebView.HitTestResult hit(int type, String extra) {
        WebView.HitTestResult r = org.robolectric.util.ReflectionHelpers.callConstructor(WebView.HitTestResult.class);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(r, "setType",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, type));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(r, "setExtra",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, extra));
        return r;
    }
}
