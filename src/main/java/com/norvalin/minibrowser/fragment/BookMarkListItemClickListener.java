/*
 * Handles taps on the bookmark list outside edit mode. A folder opens its child list with its ID
 * and title. A bookmark hands its URL to MainActivity and returns there.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.ui.ChildBookMarkList;
import com.norvalin.minibrowser.ui.MainActivity;

class BookMarkListItemClickListener implements AdapterView.OnItemClickListener {
    final BookMarkFragment host;

    BookMarkListItemClickListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // In edit mode the tap is ignored here.
        if (!host.editMode) {
            // The position indexes host.bookMarks directly, so the list has to be in the same
            // order as the rows shown.
            BookMarkTable bookMarkTable = host.bookMarks.get(position);
            if (bookMarkTable == null) {
                return;
            }
            if (bookMarkTable.IsDir) {
                Intent intent = new Intent(host.activity,
                        ChildBookMarkList.class);
                intent.putExtra("ID", bookMarkTable.id);
                intent.putExtra("title", bookMarkTable.Title);
                host.activity.startActivity(intent);
            } else {
                // The URL reaches MainActivity's handler as message 100 before MainActivity is
                // started, and then this activity finishes.
                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = bookMarkTable.Url;
                MainActivity.instance.handler.sendMessage(msg);
                host.startActivity(new Intent(host.context, MainActivity.class));
                host.activity.finish();
            }
        }
    }
}
