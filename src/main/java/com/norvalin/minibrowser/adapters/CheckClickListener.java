package com.norvalin.minibrowser.adapters;

import android.view.View;
import android.widget.Adapter;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;

/**
 * Toggles one bookmark row's checked flag and keeps the adapter's count and the screen's buttons
 * in step.
 */
class CheckClickListener implements View.OnClickListener {

    final BookMarkFragmentAdapter adapter;
    final BookMarkTable item;
    final FragmentViewHolder holder;
    final int position;

    CheckClickListener(BookMarkFragmentAdapter adapter,
            BookMarkTable item, FragmentViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.isChecked) {
            item.isChecked = false;
            holder.actionView.setImageDrawable(adapter.context.getResources()
                    .getDrawable(R.drawable.ic_checkbox_normal));
            // The count never drops below zero, even if it was already zero when a checked row is
            // unchecked.
            if (adapter.selectedCount != 0) {
                adapter.selectedCount = adapter.selectedCount - 1;
            }
        } else {
            item.isChecked = true;
            holder.actionView.setImageDrawable(adapter.context.getResources()
                    .getDrawable(R.drawable.ic_checkbox_check));
            adapter.selectedCount = adapter.selectedCount + 1;
        }

        // Both actions are offered only with exactly one checked row; the first flag is false when
        // that row is a folder.
        if (adapter.selectedCount == 1) {
            // The folder test reads the row left checked, which need not be the clicked one.
            BookMarkTable checked = checkedRow(adapter, item);
            adapter.activity.setActionsEnabled(checked.IsDir ? false : true, true);
        } else {
            adapter.activity.setActionsEnabled(false, false);
        }

        // Reports this row's position together with its new checked state.
        adapter.activity.selectPage(position, item.isChecked);
    }

    /**
     * The last checked row of a bookmark adapter, or fallback when no row is checked.
     */
    static BookMarkTable checkedRow(Adapter adapter, BookMarkTable fallback) {
        // Null rows are skipped and later checked rows win; every non-null row must be a
        // BookMarkTable, or the cast throws.
        BookMarkTable checked = fallback;
        for (int i = 0; i < adapter.getCount(); i++) {
            BookMarkTable row = (BookMarkTable) adapter.getItem(i);
            if (row != null && row.isChecked) {
                checked = row;
            }
        }
        return checked;
    }
}
