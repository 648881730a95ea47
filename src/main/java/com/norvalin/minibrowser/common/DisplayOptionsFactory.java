package com.norvalin.minibrowser.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Builds image-loader options that show one drawable while loading, for an empty URI and on
 * failure, and cache in memory and on disk.
 */
public class DisplayOptionsFactory {
    /**
     * RGB_565 takes half the memory of ARGB_8888 but has no alpha, so transparent parts of icons
     * are lost.
     */
    public static DisplayImageOptions createOptions(int placeholderResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
