/*
 * Handles taps in a child bookmark list outside edit mode. A folder opens another child list for
 * that folder, passing its id and title. A bookmark is sent to the main browser to open.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

class ChildBookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final ChildBookMarkList childList;
    ChildBookMarkItemClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!childList.isEditMode) {
            BookMarkTable table = childList.bookmarks.get(position);
            // Null entries are skipped and the tap does nothing.
            if (table != null) {
                if (table.IsDir) {
                    Intent intent = new Intent(childList.activity, ChildBookMarkList.class);
                    intent.putExtra("ID", table.id);
                    intent.putExtra("title", table.Title);
                    childList.startActivity(intent);
                } else {
                    // let the main browser open the bookmark URL
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = table.Url;
                    // This relies on the static MainActivity.instance and its handler being set.
                    MainActivity.instance.handler.sendMessage(msg);
                    childList.startActivity(new Intent(childList.activity, MainActivity.class));
                    childList.finish();
                }
            }
        }
    }
}
