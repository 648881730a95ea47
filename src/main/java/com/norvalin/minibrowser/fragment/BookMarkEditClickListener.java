/*
 * Opens an edit screen for each checked entry in the host's bookMarks. Folders go to the folder
 * screen with type 1 under request code 1001, and bookmarks go to the add-bookmark screen with
 * type 1 under request code 1002. The loop does not stop at the first match, so every checked
 * entry starts its own activity.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.ui.AddBookMarkActivity;
import com.norvalin.minibrowser.ui.CreateBookMarkDirActivity;

class BookMarkEditClickListener implements View.OnClickListener {
    final BookMarkFragment host;

    BookMarkEditClickListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        for (BookMarkTable bookMark : host.bookMarks) {
            if (bookMark == null) {
                continue;
            }
            if (bookMark.isChecked) {
                if (bookMark.IsDir) {
                    Intent intent = new Intent(host.activity,
                            CreateBookMarkDirActivity.class);
                    // Type 1 here, against 0 in AddBookMarkDirClickListener, together with the ID
                    // and title, passes the existing folder instead of asking for a new one.
                    intent.putExtra("type", 1);
                    intent.putExtra("ParentID", bookMark.ParentID);
                    intent.putExtra("title", bookMark.Title);
                    intent.putExtra("ID", bookMark.id);
                    host.activity.startActivityForResult(intent,
                            1001);
                } else {
                    Intent intent = new Intent(host.activity,
                            AddBookMarkActivity.class);
                    // The extra carries Index plus one, so an entry with Index 0 is sent as 1.
                    intent.putExtra("Index", bookMark.Index + 1);
                    intent.putExtra("ID", bookMark.id);
                    intent.putExtra("title", bookMark.Title);
                    intent.putExtra("url", bookMark.Url);
                    intent.putExtra("type", 1);
                    host.activity
                            .startActivityForResult(intent, 1002);
                }
            }
        }
    }
}
