/*
 * Edit button handler for the file list: it finds the first item whose state equals
 * ChooseState.CHOOSED, records its index on the activity and opens the file edit dialog for it.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.dialog.FileEditDialog;
import com.norvalin.minibrowser.data.ChooseState;
import com.norvalin.minibrowser.data.SelectableItem;

class FileEditClickListener implements View.OnClickListener {

    final FileManagerItemActivity activity;

    FileEditClickListener(FileManagerItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.fileList.size(); i++) {
            // The loop breaks at the first chosen item, so with several chosen only the earliest
            // is edited; with none, nothing happens.
            if (((SelectableItem) activity.fileList.get(i)).getState() == ChooseState.CHOOSED
                    .getValue()) {
                // The index is stored before the dialog starts, so it is already set while the
                // dialog is open.
                activity.selectedIndex = i;
                Intent intent = FileEditDialog.createIntent(
                        activity, (SelectableItem) activity.fileList.get(i));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
