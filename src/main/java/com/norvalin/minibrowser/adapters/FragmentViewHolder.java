/*
 * Caches the title, subtitle, icon and action views of one bookmark row, along with the adapter
 * that owns it.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class FragmentViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView actionView;
    final BookMarkFragmentAdapter adapter;

    FragmentViewHolder(BookMarkFragmentAdapter adapter) {
        this.adapter = adapter;
    }
}
