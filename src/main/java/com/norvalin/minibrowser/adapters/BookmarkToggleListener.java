/*
 * Click handler for a bookmark row's check mark. It flips the item's checked flag, passes true
 * (one added) or false (one removed) to BookmarkActivity.updateSelectionCount, and swaps the icon
 * itself with no list refresh.
 */
package com.norvalin.minibrowser.adapters;

import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookmarkItem;

class BookmarkToggleListener implements View.OnClickListener {

    final BookmarkAdapter adapter;
    final BookmarkItem item;
    final BookmarkViewHolder holder;

    BookmarkToggleListener(BookmarkAdapter adapter, BookmarkItem item,
            BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Item and holder are fixed at construction, and getView sets a new listener on each bind,
        // so they always match the row shown.
        if (item.isChecked()) {
            item.setChecked(false);
            adapter.activity.updateSelectionCount(false);
            holder.checkView
                    .setImageDrawable(adapter.context.getResources()
                            .getDrawable(R.drawable.file_unselected));
        } else {
            item.setChecked(true);
            adapter.activity.updateSelectionCount(true);
            holder.checkView.setImageDrawable(adapter.context.getResources()
                    .getDrawable(R.drawable.file_selected));

        }
    }

}
