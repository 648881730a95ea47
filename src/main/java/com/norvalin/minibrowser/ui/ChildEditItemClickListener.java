/*
 * Opens an editor for each checked entry of the child list. Folders go to the folder screen in
 * edit mode (type 1) with request code 1000. Bookmarks go to the add-bookmark screen in edit mode
 * with request code 1001.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

class ChildEditItemClickListener implements View.OnClickListener{
    final ChildBookMarkList childList;
    ChildEditItemClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        // The loop does not stop at the first match, so each checked entry starts its own editor.
        for (BookMarkTable item : childList.bookmarks) {
            if (item != null && item.isChecked) {
                if (item.IsDir) {
                    Intent intent = new Intent(childList.activity, CreateBookMarkDirActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("ParentID", item.ParentID);
                    intent.putExtra("title", item.Title);
                    intent.putExtra("ID", item.id);
                    childList.activity.startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(childList.activity, AddBookMarkActivity.class);
                    // The index is passed one higher than the stored one; a stored Index of 2 is
                    // sent as 3.
                    intent.putExtra("Index", item.Index + 1);
                    intent.putExtra("ID", item.id);
                    intent.putExtra("title", item.Title);
                    intent.putExtra("url", item.Url);
                    intent.putExtra("type", 1);
                    intent.putExtra("ParentID", item.ParentID);
                    childList.activity.startActivityForResult(intent, 1001);
                }
            }
        }
    }
}
