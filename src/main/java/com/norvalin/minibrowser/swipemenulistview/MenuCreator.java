package com.norvalin.minibrowser.swipemenulistview;

/**
 * Fills the menu of one row with its items; called once for each row view the list creates.
 */
public interface MenuCreator {
    /**
     * Runs for each new row view, so it must add the items every time.
     */
    void create(SwipeMenu menu);
}
