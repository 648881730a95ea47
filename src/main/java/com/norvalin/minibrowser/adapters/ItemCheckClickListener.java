/*
 * Flips the checked flag of one history or bookmark row when its check icon is clicked, and swaps
 * the icon to match without notifying the adapter. ItemListAdapter.getView creates one on each
 * bind, with that row's holder.
 */
package com.norvalin.minibrowser.adapters;

import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookmarkItem;

/**
 *
 * 历史和书签item中的check图标的点击listener<br/>
 *
 */
/*package*/ class ItemCheckClickListener implements View.OnClickListener {

    final ItemListAdapter adapter;
    final BookmarkItem item;
    final ItemHolder holder;

    ItemCheckClickListener(ItemListAdapter adapter, BookmarkItem item, ItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (item.isChecked()) {
            item.setChecked(false);
            holder.checkView.setImageResource(R.drawable.view_check_disabled);
        } else {
            item.setChecked(true);
            holder.checkView.setImageResource(R.drawable.view_check);
        }

    }
}
