/*
 * Holds one bookmark row's child views, looked up once by BookmarkAdapter.getView when the row is
 * inflated and stored as the row's tag.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder {
    public TextView titleView;
    public TextView urlView;
    public ImageView iconView;
    public ImageView moreView, checkView;
    final BookmarkAdapter adapter;

    BookmarkViewHolder(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }
}
