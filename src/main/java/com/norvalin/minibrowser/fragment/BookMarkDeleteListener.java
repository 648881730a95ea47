/*
 * Confirm-button handler of the delete dialog: it deletes every entry in the host's
 * selectedBookMarks together with its direct children, then calls the host activity's
 * showExitCompleteState.
 */
package com.norvalin.minibrowser.fragment;

import android.content.DialogInterface;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.List;

class BookMarkDeleteListener implements DialogInterface.OnClickListener {
    final BookMarkFragment host;

    BookMarkDeleteListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null or empty selection only closes the dialog, and showExitCompleteState is not
        // called.
        if (host.selectedBookMarks == null || host.selectedBookMarks.size() <= 0) {
            return;
        }
        for (BookMarkTable bookMark : host.selectedBookMarks) {
            if (bookMark == null) {
                continue;
            }
            // Only one level of children is queried, and the children are deleted before their
            // parent row.
            List<BookMarkTable> childBookMarks = BookMarkTable
                    .queryAllByParentID(bookMark.id);
            if (childBookMarks != null && childBookMarks.size() > 0) {
                for (BookMarkTable item : childBookMarks) {
                    if (item == null) {
                        continue;
                    }
                    item.deleteData();
                }
            }
            bookMark.deleteData();
        }
        host.activity.showExitCompleteState();
    }
}
