/*
 * Plain settings holder for one swipe-menu entry: title, title size and color, background, icon
 * and width. Each value is kept exactly as given, with no validation or defaults beyond Java's
 * zero and null.
 */
package com.norvalin.minibrowser.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private int titleSize;
    private Context context;
    private Drawable icon;
    private Drawable background;
    private String title;
    private int titleColor;
    /**
     * Stored as passed to setWidth, with no unit conversion or range check, so 0 or a negative
     * value goes through unchanged.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

}
