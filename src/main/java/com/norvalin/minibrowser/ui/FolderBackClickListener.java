/*
 * Routes the folder picker's back control to onBackPressed, so it acts like the system back key.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class FolderBackClickListener implements View.OnClickListener{
    final BookMarkFolderList folderList;
    FolderBackClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }
    @Override
    public void onClick(View view) {
        folderList.onBackPressed();
    }
}
