/*
 * Starts the screen that creates a bookmark folder, passing type 0 and parent "1"; the host
 * activity receives the result under request code 1000.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.ui.CreateBookMarkDirActivity;

class AddBookMarkDirClickListener implements View.OnClickListener {
    final BookMarkFragment host;

    AddBookMarkDirClickListener(BookMarkFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, CreateBookMarkDirActivity.class);
        // Type 0 asks for a new folder; the edit path in BookMarkEditClickListener sends 1
        // together with the folder's ID and title.
        intent.putExtra("type", 0);
        intent.putExtra("ParentID", "1");
        host.activity.startActivityForResult(intent, 1000);
    }
}
