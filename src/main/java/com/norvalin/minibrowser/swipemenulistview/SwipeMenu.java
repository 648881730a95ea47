/*
 * Holds the SwipeMenuItem entries of one menu, in the order they were added, together with the
 * Context they were built in and an int position that callers set and read back. getMenuItems
 * returns the live list itself, so changes to it alter this menu.
 */
package com.norvalin.minibrowser.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> items;
    private int position;

    public SwipeMenu(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
