/*
 * Opens the bookmark folder list for a result under request code 100, passing type 2 and the
 * activity's current dirId as "ID".
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

class OpenFolderListClickListener implements View.OnClickListener {

    final CreateBookMarkDirActivity activity;

    OpenFolderListClickListener(CreateBookMarkDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        Intent intent = new Intent(activity.context,
                BookMarkFolderList.class);
        intent.putExtra("type",
                2);
        intent.putExtra("ID",activity.dirId);
        activity.startActivityForResult(intent,
                100);
    }
}
