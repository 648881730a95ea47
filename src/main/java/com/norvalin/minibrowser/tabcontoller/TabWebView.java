package com.norvalin.minibrowser.tabcontoller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.NetworkChecker;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadRequest;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.widget.ImageSaveDialog;
import com.norvalin.minibrowser.widget.WifiDetectDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Subclass of regular WebView.
 * @see HomePageHelper
 */
public class TabWebView extends WebView {

    /**
     * Kept in step by the setWebChromeClient override, so it always matches the client installed
     * on this view.
     */
    public WebChromeClient chromeClient;
    private WebViewClient webViewClient;
    /**
     * The canvas from the most recent onDraw call, replaced on every draw.
     */
    public Canvas canvas;

    /* context */
    MainActivity activity;

    /* When set, these are returned instead of the page's own title and URL. */
    private String customTitle;
    private String currentUrl;

    /**
     * Set by destroy(); from then on, loadUrl returns without loading anything.
     */
    private boolean destroyed = false;
    /**
     * Changed only through setLoading and read through isLoading; nothing in this class sets it on
     * page events.
     */
    private boolean loading = false;

    /**
     * Clients and listeners are installed before configureWebSettings. setWebViewClient and
     * setWebChromeClient are this class's overrides, so they also fill webViewClient and
     * chromeClient.
     */
    public TabWebView(MainActivity activity, AttributeSet attrs, Tab tab) {
        super(activity, attrs);
        this.activity = activity;
        requestFocus();

        setWebViewClient(new BrowserWebViewClient(activity));
        setWebChromeClient(new TabChromeClient(activity));
        setupListeners();
        configureWebSettings();
    }

    /**
     * Opens ImageSaveDialog for the image URL with its window gravity set to top-left, so x and y
     * are offsets from the screen's top-left corner.
     */
    void showImagePopup(final String url, float posX, float posY) {
        ImageSaveDialog dialog = new ImageSaveDialog(activity, this, url);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // set dialog Gravity
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
        // The casts truncate toward zero, so a touch at 120.7 places the dialog at 120.
        attributes.y = (int)posY;
        attributes.x = (int)posX;
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    private void configureWebSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setUserAgentString(AppPreferences.getInstance(activity).getPrefs().getString("set_user_agent_string", ""));
        // Cookies are accepted unless the preference is false. CookieManager is process-wide, so
        // this choice applies to every tab, not only this one.
        boolean isEngableCookies = AppPreferences.getInstance(activity).getPrefs()
                .getBoolean("BROWSER_ENABLE_COOKIES", true);
        CookieManager.getInstance().setAcceptCookie(isEngableCookies);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // File URLs may load, but on API 16 and above scripts in file pages cannot read other file
        // URLs or other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // turn on cache , access to cache to load pages faster
        webSettings.setAppCacheEnabled(true);
        // improve rendering performance
        setDrawingCacheEnabled(true);
        // Max cache size is 3 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 3);
        // Cache, database and geolocation data go into private app directories, which getDir
        // creates when they are missing.
        webSettings.setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        // overview mode and zoom
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and above, pinch zoom stays available while the on-screen zoom buttons are
            // hidden.
            webSettings.setDisplayZoomControls(false);
        }

        // enable plugins
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Automatic image loading is switched on from API 19 and starts off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //handle privacy mode
        boolean noTrace = AppPreferences.getInstance(activity).getPrefs().getBoolean("general_notrace", true);
        // The privacy preference defaults to true. setNoTraceMode applies it to each tab returned
        // by activity.getTabs, not to this view's settings directly.
        setNoTraceMode(noTrace);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        setDrawingCacheEnabled(true);
    }

    /**
     * Used when the Wi-Fi-only setting is on but Wi-Fi is not connected; the dialog's click
     * listener can still start the download.
     */
    private void showWifiDetectDialog(final String url,final String contentDisposition, final String mimetype) {
        WifiDetectDialog wifiDetectDialog = new WifiDetectDialog(activity);
        wifiDetectDialog.setClickListener(new DownloadClickListener(this, url, contentDisposition, mimetype));
        wifiDetectDialog.show();
    }

    /**
     * Long clicks are enabled so that WebViewLongClickListener receives them.
     */
    public void setupListeners() {
        setLongClickable(true);
        setDownloadListener(new DownloadStarter(this));
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @SuppressWarnings("unused")
    public void setCustomTitle(String currentTitle) {
        // A non-empty value overrides getTitle; null or empty falls back to the page's own title.
        customTitle = currentTitle;
    }

    public void showDownloadConfirm(final String url, final String contentDisposition, final String mimetype) {
        // A null or empty URL produces no dialog.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        String decodeUrl = url;
        // Only URLs containing % are decoded, and only for display. A malformed escape throws
        // IllegalArgumentException, which is caught so the raw URL is shown; for example,
        // a%20b.apk is shown as a b.apk.
        if(url.contains("%")){
            try {
                decodeUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle(getResources().getString(R.string.Main_MenuShowDownloads));
        dialogBuilder.setMessage(getResources().getString(R.string.dialog_download) + "\n" + decodeUrl);
        dialogBuilder.setInverseBackgroundForced(true);
        // The listener receives the original url, not decodeUrl, so the download uses the
        // undecoded address.
        dialogBuilder.setPositiveButton(getContext().getResources().getString(R.string.Commons_Ok)
                , new DownloadConfirmListener(this,url,contentDisposition,mimetype));
        dialogBuilder.setNegativeButton(getContext().getResources().getString(R.string.Commons_Cancel), new DialogDismissListener(this));
        dialogBuilder.create().show();
    }

    public void startDownload(String url, String contentDisposition, String mimetype, boolean auto) {
        // In the shown code, auto is true only on the path through the Wi-Fi warning dialog; the
        // confirm path passes false.
        DownloadRequest request = new DownloadRequest(url, contentDisposition, mimetype, auto);
        Intent intent = new Intent(activity, DownLoadService.class);
        // DownLoadService receives this action with the request stored under
        // key_download_add_task.
        intent.setAction("com.norvalin.minibrowser.download.start");
        intent.putExtra("key_download_add_task", request);
        activity.startService(intent);
    }

    public void downloadWithNetworkCheck(String url, String contentDisposition, String mimetype) {
        // With the Wi-Fi-only setting off, the download starts at once. With it on, the download
        // starts directly only when Wi-Fi is connected; otherwise the warning dialog is shown.
        if(!AppSettings.getInstance(activity).isOnlyDownloadInWifi()) {
            startDownload(url,contentDisposition,mimetype, false);
            return;
        }
        if(!CommonUtils.isWifiConnected(activity)) {
            showWifiDetectDialog(url,contentDisposition,mimetype);
        } else {
            startDownload(url,contentDisposition,mimetype, false);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy, so any later loadUrl call becomes a no-op.
        destroyed = true;
        super.destroy();
    }

    @Override
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void evaluateJavascript(String script, ValueCallback callback) {
        // Before API 19 the script runs as a javascript: URL through this class's loadUrl, which
        // also applies the offline check there; the callback is never invoked on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(script, callback);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        } else {
            return super.getTitle();
        }
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(currentUrl)) {
            return currentUrl;
        } else {
            return super.getUrl();
        }
    }

    @Override
    public void loadUrl(String url) {
        // With no network, only pages accepted by HomePageHelper are loaded; others show a warning.
        if (NetworkChecker.getNetworkType(activity) == -1 && !HomePageHelper.getInstance().isBlankPage(url)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            // This check runs only in the online or blank-page branch.
            if (TextUtils.isEmpty(url) || destroyed) {
                return;
            }
            if(!url.startsWith("http://") && !url.startsWith("about:") && !url.startsWith("file://")
                    && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                url = "http://" + url;
            }
            super.loadUrl(url);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        super.onDraw(canvas);
    }

    /**
     * Raw screen coordinates of the latest touch; WebViewLongClickListener reads them to place the
     * image popup.
     */
    float touchX;
    float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are recorded before the WebView handles the event, so a long click sees
        // the position of its own press.
        touchX = event.getRawX();
        touchY = event.getRawY();
        return super.onTouchEvent(event);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNoTraceMode(boolean isNoTrace) {
        // Each non-null tab's WebView gets app cache, database, DOM storage, form-data saving and
        // password saving all set equal to isNoTrace.
        for (Tab tab : activity.getTabs()) {
            if (tab != null) {
                tab.getWebView().getSettings().setAppCacheEnabled(isNoTrace);
                tab.getWebView().getSettings().setDatabaseEnabled(isNoTrace);
                tab.getWebView().getSettings().setDomStorageEnabled(isNoTrace);
                tab.getWebView().getSettings().setSaveFormData(isNoTrace);
                tab.getWebView().getSettings().setSavePassword(isNoTrace);
            }
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The client is stored before it is handed to WebView, so chromeClient always matches the
        // installed client.
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

}
