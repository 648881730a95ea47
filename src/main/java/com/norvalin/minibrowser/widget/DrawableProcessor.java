/*
 * Declares a single transformation that takes a Drawable and returns the processed Drawable.
 */
package com.norvalin.minibrowser.widget;

import android.graphics.drawable.Drawable;

public interface DrawableProcessor {

    public abstract Drawable process(Drawable drawable);
}
