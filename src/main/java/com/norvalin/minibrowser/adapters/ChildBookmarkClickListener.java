package com.norvalin.minibrowser.adapters;

import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;

/**
 * Toggles one folder row's checked flag and keeps the adapter's count and the screen's buttons in
 * step.
 */
class ChildBookmarkClickListener implements View.OnClickListener {

    final ChildBookmarkAdapter adapter;
    final BookMarkTable item;
    final ChildBookmarkViewHolder holder;
    final int position;

    ChildBookmarkClickListener(ChildBookmarkAdapter adapter,
            BookMarkTable item, ChildBookmarkViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (item.isChecked) {
            item.isChecked = false;
            holder.checkView.setImageDrawable(adapter.bookmarkList
                    .getResources().getDrawable(
                            R.drawable.file_unselected_sm_icon));
            // The count never drops below zero, even if flags were set outside this listener.
            if (adapter.checkedCount != 0) {
                adapter.checkedCount = adapter.checkedCount - 1;
            }
        } else {
            item.isChecked = true;
            holder.checkView.setImageDrawable(adapter.bookmarkList
                    .getResources().getDrawable(
                            R.drawable.file_selected_sm_icon));
            adapter.checkedCount = adapter.checkedCount + 1;
        }

        // Both buttons are enabled only when exactly one row is checked, and the first is also
        // disabled when that row is a folder; with 0 or 2 or more checked both are disabled. The
        // IsDir test reads the row left checked, which need not be the clicked one.
        if (adapter.checkedCount == 1) {
            BookMarkTable checked = CheckClickListener.checkedRow(adapter, item);
            adapter.bookmarkList.setButtonsEnabled(checked.IsDir ? false : true,
                    true);
        } else {
            adapter.bookmarkList.setButtonsEnabled(false, false);
        }

        adapter.bookmarkList.setItemChecked(position, item.isChecked);
    }

}
