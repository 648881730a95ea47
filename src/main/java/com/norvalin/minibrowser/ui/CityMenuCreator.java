/*
 * Builds the swipe menu for each city row: a single red delete item, styled and sized through the
 * city list activity.
 */
package com.norvalin.minibrowser.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.swipemenulistview.MenuCreator;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenu;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenuItem;

/**
 * Gives every city row a swipe menu with one delete item.
 */
class CityMenuCreator implements MenuCreator {
    final CityListActivity activity;

    CityMenuCreator(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // dp2px converts 90 dp to pixels, so the item has the same physical width on every screen
        // density.
        deleteItem.setWidth(activity.dp2px(90));
        deleteItem.setTitle(activity.getString(R.string.city_delete));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // The menu has only this item, so the click listener gets index 0 for it.
        menu.addMenuItem(deleteItem);
    }
}
