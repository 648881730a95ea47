/*
 * Fills the city list screen with one row per saved city, showing only the city name. Rows are
 * recycled by the ListView, and every call goes back to the activity's current list, so the rows
 * follow each refresh.
 */
package com.norvalin.minibrowser.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * The saved weather cities; reads activity.cities on every call because refreshCities replaces it.
 */
class CityListAdapter extends BaseAdapter {
    final CityListActivity activity;

    CityListAdapter(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can lay out before the cities are first
        // loaded.
        return activity.cities == null ? 0 : activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when a city above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row is inflated. The parent is passed for
        // layout params, but the row is not attached, because the ListView attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.city_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_item_name)).setText(activity.cities.get(position).name);
        return convertView;
    }
}
