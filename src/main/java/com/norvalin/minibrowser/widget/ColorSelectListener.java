package com.norvalin.minibrowser.widget;

/**
 * Receives the swatch picked in ThemeColorPopup, one method per colour.
 */
public interface ColorSelectListener {
    /**
     * Adding a colour adds a method that every implementer must provide.
     */
    void onGreen();

    void onBlue();

    void onRed();

    void onYellow();

    void onPurple();

    void onOrange();

    void onWhite();

    void onDarkGrey();
}
