/*
 * Holds one child-bookmark row's title, URL, icon and check views, found once in
 * ChildBookmarkAdapter.getView and kept as the row's tag.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ChildBookmarkViewHolder {
    public TextView titleView;
    public TextView urlView;
    public ImageView iconView;
    public ImageView checkView;
    final ChildBookmarkAdapter adapter;

    ChildBookmarkViewHolder(ChildBookmarkAdapter adapter) {
        this.adapter = adapter;
    }
}
