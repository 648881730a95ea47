/*
 * Saves a bookmark from the add-bookmark screen. It reads the trimmed title and URL from the
 * activity's inputs and passes them to BookMarkTable.createBookMark. On success it closes the
 * activity with RESULT_OK. When the activity's type is 1, the row found by bookmarkId is removed
 * after reindexChildren is given its id and the new row's id and Index. A false return from
 * createBookMark shows a toast and leaves the screen open.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.List;

class AddBookMarkSaveListener implements View
        .OnClickListener {
    final AddBookMarkActivity activity;

    AddBookMarkSaveListener(AddBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from validateInput stops the click here, before anything is written.
        if (activity.validateInput()) {
            return;
        }

        // The same trimmed strings are used again in the lookup below, so the query matches
        // exactly what was stored.
        boolean created = BookMarkTable.createBookMark(activity
                        .titleInput.getText().toString().trim(),
                activity.urlInput.getText().toString().trim(),
                activity.parentId, false, activity.index,
                activity.userCenter.isLoggedIn());

        if (created) {
            Toast.makeText(activity.context, "书签创建成功", Toast
                    .LENGTH_SHORT).show();
            if (activity.type == 1) {
                // Finds the row just created by title, URL and parent; only the first match
                // supplies the new id and Index.
                List<BookMarkTable> tables =
                        BookMarkTable
                                .queryBookMarkByTitleAndUrlAndParentID
                                        ((activity.titleInput.getText
                                                ().toString().trim()),
                                                activity
                                                        .urlInput
                                                        .getText()
                                                        .toString()
                                                        .trim(),
                                                activity
                                                        .parentId);
                List<BookMarkTable> bookmarkTables =
                        BookMarkTable.queryDataByID(activity
                                .bookmarkId);
                if (bookmarkTables != null && bookmarkTables
                        .size() > 0) {
                    for (BookMarkTable table : bookmarkTables) {
                        if (table != null) {
                            // If the new row cannot be found, the old row is still deleted, just
                            // without reindexing.
                            if (tables != null && tables
                                    .size() > 0) {
                                activity.reindexChildren(table
                                                .id,
                                        tables.get(0).id,
                                        tables.get(0)
                                                .Index);

                            }
                            table.deleteData();
                        }
                    }
                }
            }
            // RESULT_OK is set only on this success path; the failure path below leaves the result
            // untouched.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }

        // Reached when createBookMark returns false; the toast reports that the bookmark already
        // exists and the screen stays open.
        Toast.makeText(activity.context, "书签已存在", Toast
                .LENGTH_SHORT).show();
    }
}
