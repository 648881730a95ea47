/*
 * Holds one row's title, subtitle, icon, action and check views together with the ItemListAdapter
 * that created the holder.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final ItemListAdapter owner;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView actionView;
    public ImageView checkView;

    ItemHolder(ItemListAdapter owner) {
        this.owner = owner;
    }


}
