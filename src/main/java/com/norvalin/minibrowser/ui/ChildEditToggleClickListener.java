/*
 * Toggles the child list's edit mode by the button label. From the done label it returns to normal
 * mode and reloads the list. Otherwise it enters edit mode, shows selection in the adapter and
 * swaps the bottom bars.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ChildEditToggleClickListener implements View.OnClickListener{
    final ChildBookMarkList childList;
    ChildEditToggleClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        if ("完成".equals(childList.editButton.getText())) {
            childList.editButton.setText("编辑");
            childList.isEditMode = false;
            // Reloading rebuilds the list in normal mode, leaving the edit-mode selection display.
            childList.loadBookmarks();
        } else {
            childList.editButton.setText("完成");
            childList.isEditMode = true;
            childList.adapter.setData(childList.bookmarks, true);
            childList.editBar.setVisibility(View.VISIBLE);
            childList.normalBar.setVisibility(View.GONE);
        }
    }
}
