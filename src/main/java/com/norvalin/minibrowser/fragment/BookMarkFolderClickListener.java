/*
 * Opens the folder-list screen for every checked entry in the host's bookMarks, passing its ID
 * with type 1; results come back to the host activity under request code 1003.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.ui.BookMarkFolderList;

class BookMarkFolderClickListener implements View.OnClickListener {
    final BookMarkFragment host;

    BookMarkFolderClickListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        for (BookMarkTable bookMark : host.bookMarks) {
            if (bookMark == null) {
                continue;
            }
            // Null and unchecked entries are skipped, so with nothing checked the click does
            // nothing.
            if (bookMark.isChecked) {
                Intent intent = new Intent(host.activity,
                        BookMarkFolderList.class);
                intent.putExtra("type", 1);
                intent.putExtra("ID", bookMark.id);
                host.activity
                        .startActivityForResult(intent, 1003);
            }
        }
    }
}
