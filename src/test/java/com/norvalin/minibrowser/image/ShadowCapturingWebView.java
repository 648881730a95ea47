package com.norvalin.minibrowser.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView has no renderer, so capturePicture() gives nothing; this shadow records
 * a page three views high (a top band red, the rest white) as a renderer would.
 */
@Implements(WebView.class)
public class ShadowCapturingWebView extends ShadowWebView {
    static final int BAND = 100;

    @Implementation
    protected Picture capturePicture() {
        // 480 × 2400. ImageJobsTest checks the 2400 height in the saved file.
        int width = 480;
        int height = 2400;
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        canvas.drawColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The top 100 px are red. Scaled to the view's width, the first rows of the long image
        // stay red.
        canvas.drawRect(0, 0, width, BAND, red);
        picture.endRecording();
        return picture;
    }
}
