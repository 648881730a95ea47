/*
 * Opens the folder-creation screen in create mode (type 0) under the folder this child list shows.
 * It waits for the result with request code 1000.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

class ChildAddDirClickListener implements View.OnClickListener{
    final ChildBookMarkList childList;
    ChildAddDirClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(childList.activity, CreateBookMarkDirActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("ParentID", childList.parentId);
        childList.startActivityForResult(intent, 1000);
    }
}
