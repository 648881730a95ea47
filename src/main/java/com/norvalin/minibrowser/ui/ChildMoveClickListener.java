/*
 * Starts the folder picker in move mode (type 1) for each checked entry of the child list. It
 * passes the entry's id and waits with request code 1001.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

class ChildMoveClickListener implements View.OnClickListener{
    final ChildBookMarkList childList;
    ChildMoveClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        // The loop does not stop, so each checked entry opens its own picker.
        for (BookMarkTable item : childList.bookmarks) {
            if (item != null && item.isChecked) {
                Intent intent = new Intent(childList.activity, BookMarkFolderList.class);
                intent.putExtra("type", 1);
                intent.putExtra("ID", item.id);
                childList.activity.startActivityForResult(intent, 1001);
            }
        }
    }
}
