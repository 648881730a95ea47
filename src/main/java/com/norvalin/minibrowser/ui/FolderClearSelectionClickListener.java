/*
 * Clears the folder picker's selection. It shows the new-folder icon again, which marks that no
 * folder is chosen, unchecks every folder and refreshes the list.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class FolderClearSelectionClickListener implements View.OnClickListener{
    final BookMarkFolderList folderList;
    FolderClearSelectionClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }
    @Override
    public void onClick(View view) {
        folderList.newFolderIcon.setVisibility(View.VISIBLE);
        for (int j = 0; j < folderList.folders.size(); j++){
            folderList.folders.get(j).isChecked = false;
        }
        folderList.adapter.notifyDataSetChanged();
    }
}
