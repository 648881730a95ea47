package com.norvalin.minibrowser.TabController;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds the webview that belongs to a tab and keeps a reference
 * to the view that was added so it can be removed later.
 */
public class TabViewHolder extends FrameLayout {

    private WebView webView;

    public TabViewHolder(Context context) {
        super(context);
    }

    public TabViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Remove webview from viewholder
     */
    public void clear() {
        removeAllViews();
        // Dropping the reference keeps a later setView from trying to remove a view that is no
        // longer attached.
        webView = null;
    }
    
    /**
     * Add view to holder, replacing the previous one
     * @param viewToAdd the webview to show, or null
     */
    public void setView(WebView viewToAdd) {
    	// Only the tracked view is removed, so any other children of this layout stay in place.
    	if (webView != null) {
    		removeView(webView);
    	}
    	// Passing null just empties the holder; the field is still overwritten below so clear
    	// state is kept.
    	if (viewToAdd != null) {
            addView(viewToAdd);
    	}
        webView = viewToAdd;
    }

}
