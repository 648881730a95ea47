package com.norvalin.minibrowser.swipemenulistview;

/**
 * Told when a horizontal swipe on a row starts and ends (the end gets -1 when the row closed).
 */
public interface SwipeListener {
    /**
     * Gets the position of the row whose swipe has just started.
     */
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
