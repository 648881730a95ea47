package com.norvalin.minibrowser.tabcontoller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.MainActivity;

import java.io.File;

/**
 * Handling global WebView events.
 */
public class TabChromeClient extends WebChromeClient {

    /* A webView can only have one custom view, and if it has one, it stores it in customView. */
    private View customView;

    /* System UI visibility saved before showing the custom view. */
    private int originalSystemUiVisibility;
    /**
     * Set only while a custom view is shown. It is called and cleared in onHideCustomView.
     */
    private CustomViewCallback customViewCallback;

    private MainActivity activity;

    public TabChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a file issue intent.
     *
     * @return Created intent.
     */
    private Intent createFileChooserIntent() {
        // The chooser's main intent is this gallery picker. The camera capture is added as an
        // extra option.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Create an intent to capture image
        Intent captureIntent = createCameraIntent();

        // Create the chooser intent to see intents added to it.
        Intent chooserIntent = createChooserIntent(captureIntent);

        // Add the intent used for choosing from the gallery.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);

        return chooserIntent;
    }

    /**
     * Creates an intent chooser.
     *
     * @param intents - An array of intents to be added to the select option.
     * @return Created intent.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // to return both the intent and the ones created for the gallery.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.choose_photos));
        return chooser;
    }

    /**
     * Creates a camera issue intent.
     *
     * @return Created intent.
     */
    private Intent createCameraIntent() {
        // Each call makes a new timestamped path under DCIM/<package name> and stores it on the
        // activity, so the photo can be found after the camera returns.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File imageStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final File mediaStorage = new File(imageStorage.getAbsolutePath()
                + File.separator
                + activity.getPackageName()
        );
        mediaStorage.mkdirs();

        final String filePath = mediaStorage.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        activity.setCameraFilePath(filePath);
        captureIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));

        return captureIntent;
    }

    @Override
    public void onHideCustomView() {
        // Undoes each step of onShowCustomView: wake lock, touch overlay, decor child, system UI
        // flags and orientation.
        activity.setWakeLock(false);
        activity.touchLayout.setVisibility(View.GONE);
        // Remove the custom view.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        if (decorView != null && customView != null) {
            decorView.removeView(customView);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        // Always returns to portrait, whatever the orientation was before full screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Tells the WebView that the view is gone. Clearing the callback means it fires only once.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        customView = null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Null listeners are skipped. The cast requires every WebView using this client to be a
        // TabWebView.
        for (PageListener pageListener : activity.getPageListeners()) {
            if (pageListener != null) {
                pageListener.onProgressChanged(((TabWebView) view), newProgress);
            }
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        for (PageListener pageListener : activity.getPageListeners()) {
            if (pageListener != null) {
                pageListener.onFaviconReceived(((TabWebView) view), icon);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        for (PageListener pageListener : activity.getPageListeners()) {
            if (pageListener != null) {
                pageListener.onTitleChanged(((TabWebView) view), title);
            }
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.setWakeLock(true);
        activity.touchLayout.setVisibility(View.VISIBLE);
        // If a custom view is already shown, hide it instead.
        if (customView != null) {
            onHideCustomView();
        } else {

            customView = view;
            // Saved before the fullscreen flags are applied, so onHideCustomView can restore it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                originalSystemUiVisibility = activity.getWindow().getDecorView()
                        .getSystemUiVisibility();
            customViewCallback = callback;
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            // Added to the decor view so it covers the whole window, including the tab UI.
            decorView.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //set to full screen
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * File upload on Android 5.0 and later. Returning true means the callback is handled here.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams filechooserParams) {
        // Only one upload can be pending. A second request returns true without storing its
        // callback or opening a chooser.
        if (activity.getUploadMessageAboveL() != null) {
            return true;
        }
        activity.setUploadMessageAboveL(filePathCallback);
        // 10002 identifies this request when the activity receives the result.
        activity.startActivityForResult(createFileChooserIntent(), 10002);
        return true;
    }

}
