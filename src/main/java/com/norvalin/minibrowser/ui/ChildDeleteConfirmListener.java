/*
 * Confirms deletion in the child list. It dismisses the dialog, deletes every non-null item
 * gathered in checkedItems, and reloads the list.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

class ChildDeleteConfirmListener implements DialogInterface.OnClickListener{
    final ChildBookMarkList childList;
    ChildDeleteConfirmListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // With no gathered items, nothing is deleted and the list is not reloaded.
        if (childList.checkedItems != null && childList.checkedItems.size() > 0) {
            for (BookMarkTable item : childList.checkedItems) {
                if (item != null) {
                    item.deleteData();
                }
            }
            childList.loadBookmarks();
        }
    }
}
