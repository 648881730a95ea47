package com.norvalin.minibrowser.swipemenulistview;

/**
 * Told when a menu item of a row is tapped: the row's adapter position, its menu, and the item's
 * index in that menu. Returning false closes the row's menu; true leaves it open.
 */
public interface OnMenuItemClickListener {
    /**
     * index counts the menu's items from the left, starting at 0.
     */
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
