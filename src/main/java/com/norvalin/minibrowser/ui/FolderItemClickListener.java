/*
 * Selects the tapped folder in the picker. It hides the new-folder icon to mark that a folder is
 * chosen, checks only that position, and refreshes the list.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener{
    final BookMarkFolderList folderList;
    FolderItemClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // FolderConfirmClickListener reads this icon's visibility to tell whether a folder is
        // chosen, so it must stay in step with the checks.
        folderList.newFolderIcon.setVisibility(View.GONE);

        // Only the tapped position stays checked, so at most one folder is selected at a time.
        for (int j = 0; j < folderList.folders.size(); j++) {
            if (j == position) {
                folderList.folders.get(j).isChecked = true;
            } else {
                folderList.folders.get(j).isChecked = false;
            }
        }
        folderList.adapter.notifyDataSetChanged();
    }
}
