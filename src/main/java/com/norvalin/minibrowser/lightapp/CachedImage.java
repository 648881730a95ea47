/*
 * Holds one item's image state: the bitmap, kept both as a strong field and behind a soft
 * reference, plus the URL it came from, a display name and flags. The setters update related
 * fields together, and recycle drops both bitmap holders.
 */
package com.norvalin.minibrowser.lightapp;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class CachedImage {

    protected String url;
    protected String loadedUrl;
    
    protected SoftReference<Bitmap> bitmapRef;
    protected String name;
    protected Bitmap bitmap;
    private boolean loaded = false; 
    protected int state;
    protected boolean dirty = false; 
    /**
     * Stores the same bitmap twice, strongly and softly, so both holders stay in step until
     * recycle clears them.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapRef = new SoftReference<Bitmap>(bitmap);
    }
    public void setUrl(String url) {
        this.url = url;
        this.loadedUrl = url;
        this.dirty = false; 
    }
    
    public void recycle(){
        bitmap = null;
        bitmapRef = null;
    }
    
    public boolean isLoaded() {
        return loaded;
    }

    public String getName() {
        return name;
    }

    /** A new title is measured (and shortened) again on its next draw. */
    public void setTitle(String title) {
        this.name = title;
        this.dirty = false;
    }

}
