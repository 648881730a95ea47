package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.swipemenulistview.OnMenuItemClickListener;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenu;

/**
 * The swipe menu's delete item removes the city from the table and the list.
 */
class CityMenuItemClickListener implements OnMenuItemClickListener {
    final CityListActivity activity;

    CityMenuItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // index is not checked because the menu has only one item.
        activity.cities.get(position).delete();
        activity.refreshCities();
        // updated records that the saved cities changed.
        activity.updated = true;
        // false lets the adapter close the menu.
        return false;
    }
}
