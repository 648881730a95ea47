/*
 * Gathers the checked entries of the child list into checkedItems and notes whether folders,
 * bookmarks or both are among them. It then shows the delete dialog.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

class ChildDeleteClickListener implements View.OnClickListener{
    final ChildBookMarkList childList;
    ChildDeleteClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        // The list and both flags are reset first, so an earlier pass leaves no stale selection.
        // With nothing checked, the dialog still opens with both flags false.
        childList.checkedItems.clear();
        childList.hasBookmarkSelected = false;
        childList.hasFolderSelected = false;
        for (BookMarkTable item : childList.bookmarks) {
            if (item != null && item.isChecked) {
                childList.checkedItems.add(item);
                if (item.IsDir) {
                    childList.hasFolderSelected = true;
                } else {
                    childList.hasBookmarkSelected = true;
                }
            }
        }
        childList.showDeleteDialog();
    }
}
