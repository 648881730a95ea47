/*
 * Builds and caches drawing resources sized to a LayoutCalculator: a text paint, a dimming filter
 * paint, the expand-background icon bitmap, and helpers that rescale bitmaps to the layout's item
 * size. Cached objects sit behind soft references, so each getter checks for a missing or cleared
 * reference, then rebuilds and re-caches the object on demand. layout and context must be set
 * before any getter runs, because the builders read both.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.norvalin.minibrowser.R;

import java.lang.ref.SoftReference;

public class ResourceCache {

    private LayoutCalculator layout;
    private SoftReference<Paint> textPaint; // paint for text.
    private SoftReference<Paint> filterPaint;
    private SoftReference<Bitmap> emptyBitmap;
    private SoftReference<Bitmap> iconBitmap;
    private Context context;

    private Paint createTextPaint() {
        Paint textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(
                android.R.color.black));
        // Uses the smaller of the scaled and unscaled 14dp sizes, so scaling can shrink the text
        // but never enlarge it.
        textPaint
                .setTextSize(Math.min(layout.scaleFloat(layout.dpToPixels(14)),
                        layout.dpToPixels(14)));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    public Bitmap scaleToLayout(Bitmap bitmap) {
        if (null != bitmap) {
            // Rescales only when either dimension differs from itemSize by referenceSize; a bitmap
            // that already matches is returned as is, and null passes through.
            if (bitmap.getWidth() != layout.itemSize
                    || bitmap.getHeight() != layout.referenceSize) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, layout.itemSize,
                        layout.referenceSize, true);
            }
        }
        return bitmap;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float scaleRate) {
        if (null != bitmap) {
            // The targets are itemSize and referenceSize times scaleRate, cast to int for the
            // rescale; a rate of 0.5 with itemSize 90 gives a width of 45.
            if (bitmap.getWidth() != (layout.itemSize * scaleRate)
                    || bitmap.getHeight() != (layout.referenceSize * scaleRate)) {
                bitmap = BitmapUtils.scaleBitmap(bitmap,
                        (int) (layout.itemSize * scaleRate),
                        (int) (layout.referenceSize * scaleRate), true);
            }
        }
        return bitmap;
    }

    public Paint getTextPaint() {
        Paint ret = null;
        if (null != textPaint && null != textPaint.get()) {
            ret = textPaint.get();
        }
        if (null == ret) {
            ret = createTextPaint();
            textPaint = new SoftReference<Paint>(ret);
        }
        return ret;
    }

    public Paint getFilterPaint() {
        Paint ret;
        if (null != filterPaint && null != filterPaint.get()) {
            ret = filterPaint.get();
        }else{
            float filterRate = 0.75f;
            // The colour matrix multiplies red, green and blue by 0.75 and keeps alpha, which
            // darkens drawn bitmaps to 75 percent brightness.
            float[] cm = { filterRate, 0, 0, 0, 0, 0, filterRate, 0, 0, 0, 0, 0,
                    filterRate, 0, 0, 0, 0, 0, 1, 0 };
            ColorMatrixColorFilter savingFilter = new ColorMatrixColorFilter(cm);
            ret = new Paint();
            ret.setColorFilter(savingFilter);
            // An alpha of 224 out of 255 makes drawing with this paint about 88 percent opaque.
            ret.setAlpha(224);
            filterPaint = new SoftReference<Paint>(ret);
        }
        return ret;
    }

    /**
     * decode empty bitmap for folder
     */
    public Bitmap getEmptyBitmap() {
        return null != emptyBitmap ? emptyBitmap.get()
                : BitmapFactory.decodeResource(context.getResources(), R.drawable.lightapp_folder_default);
    }
    
    public Bitmap getIconBitmap(){
        Bitmap ret;
        if(null != iconBitmap && null != iconBitmap.get()){
            ret = iconBitmap.get();
        }else{
            ret = BitmapUtils.decodeResourceArgb(context, R.drawable.lightapp_folder_expand_bkg);
            // Decoded once per cache miss and scaled to the layout before caching, so callers get
            // the layout-sized bitmap.
            ret = scaleToLayout(ret);
            iconBitmap = new SoftReference<Bitmap>(ret);
        }
        return ret;
    }
}
