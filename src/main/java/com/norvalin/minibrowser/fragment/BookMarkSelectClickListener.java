/*
 * Feeds the host's delete flow by rebuilding the selection from the check state of host.bookMarks
 * on every click, so entries and flags from an earlier click never carry over.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

/**
 * Gathers checked entries into selectedBookMarks, records whether folders or bookmarks are among
 * them, then asks to delete.
 */
class BookMarkSelectClickListener implements View.OnClickListener {
    final BookMarkFragment host;

    BookMarkSelectClickListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The list is cleared and both flags reset first, so with nothing checked deleteSelected
        // sees an empty list and two false flags.
        host.selectedBookMarks.clear();
        host.bookMarkSelected = false;
        host.folderSelected = false;
        for (BookMarkTable bookMark : host.bookMarks) {
            if (bookMark == null) {
                continue;
            }
            if (bookMark.isChecked) {
                host.selectedBookMarks.add(bookMark);
                if (bookMark.IsDir) {
                    host.folderSelected = true;
                } else {
                    host.bookMarkSelected = true;
                }
            }
        }
        host.deleteSelected();
    }
}
