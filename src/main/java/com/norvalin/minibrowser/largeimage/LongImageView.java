package com.norvalin.minibrowser.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a very tall image (a whole-page capture, up to ten screens high) at the view's width and
 * scrolls it vertically. Only the rows on screen are decoded, from the file, so the whole image is
 * never held in memory at full size.
 */
public class LongImageView extends View {
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /** Scroll offset in view pixels. */
    private int offset;
    private float lastY;
    private Bitmap region;
    private final Rect regionRect = new Rect();
    private int regionSample;

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the image from the stream (and closes it); a stream that is no image shows nothing. */
    public void setImage(InputStream in) {
        clear();
        try {
            decoder = BitmapRegionDecoder.newInstance(in, false);
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
        } catch (IOException e) {
            decoder = null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    private void clear() {
        if (decoder != null) {
            decoder.recycle();
            decoder = null;
        }
        if (region != null) {
            region.recycle();
            region = null;
        }
        imageWidth = 0;
        imageHeight = 0;
    }

    private float scale() {
        return imageWidth == 0 ? 0 : (float) getWidth() / imageWidth;
    }

    /** Height of the whole image at the view's width. */
    private int contentHeight() {
        return (int) (imageHeight * scale());
    }

    private void scrollContent(int dy) {
        int max = Math.max(0, contentHeight() - getHeight());
        offset = Math.max(0, Math.min(max, offset + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (decoder == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollContent((int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = scale();
        if (decoder == null || scale == 0 || getHeight() == 0) {
            return;
        }
        scrollContent(0);
        int top = (int) (offset / scale);
        int bottom = Math.min(imageHeight, (int) Math.ceil((offset + getHeight()) / scale));
        if (bottom <= top) {
            return;
        }
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        Rect wanted = new Rect(0, top, imageWidth, bottom);
        if (region == null || sample != regionSample || !regionRect.equals(wanted)) {
            if (region != null) {
                region.recycle();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            region = decoder.decodeRegion(wanted, options);
            regionRect.set(wanted);
            regionSample = sample;
        }
        if (region == null) {
            return;
        }
        Rect dst = new Rect(0, (int) (top * scale) - offset, getWidth(), (int) (bottom * scale) - offset);
        canvas.drawBitmap(region, null, dst, null);
    }
}
