/*
 * Backs a list of city name strings: setData swaps the list and redraws, and getView fills one
 * reused row layout with the name at that position.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City names suggested for the typed text; null data shows an empty list.
 */
public class EditCityListViewAdapter extends BaseAdapter {
    private final Context context;
    private List<String> cities = new ArrayList<String>();

    public EditCityListViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list itself, so later edits to it show after the next
        // notifyDataSetChanged. Null becomes a fresh empty list, so getCount never sees null.
        cities = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a recycled row just gets new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_item_name)).setText(cities.get(position));
        return convertView;
    }
}
