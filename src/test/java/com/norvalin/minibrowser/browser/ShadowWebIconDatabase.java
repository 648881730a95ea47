/*
 * Replaces WebIconDatabase.getInstance() under Robolectric with one shared database whose methods
 * do nothing, so code that opens, requests, retains or releases page icons can run in tests.
 */
package com.norvalin.minibrowser.browser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider, so WebIconDatabase.getInstance() throws; this shadow hands
 * out an icon database that keeps no icons.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    /**
     * The same instance is returned to every caller, and each override returns at once, so this
     * object never calls back an IconListener.
     */
    private static final WebIconDatabase NONE = new WebIconDatabase() {
        @Override public void open(String path) { }
        @Override public void close() { }
        @Override public void removeAllIcons() { }
        @Override public void requestIconForPageUrl(String url, IconListener listener) { }
        @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
        @Override public void retainIconForPageUrl(String url) { }
        @Override public void releaseIconForPageUrl(String url) { }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return NONE;
    }
}
