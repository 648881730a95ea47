/*
 * Copies the MainActivity search box text to the clipboard, selects all of it in the box, sets the
 * search view's state to 1 and shows a copied-to-clipboard toast. When the text is empty it only
 * closes the dialog.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.MainActivity;

class SelectDialogCopyListener implements android.view.View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogCopyListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        // dialog.context must be a MainActivity, or this cast throws.
        String text = ((MainActivity)dialog.context).getSearchView().searchEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Uses the deprecated android.text ClipboardManager, hence the suppression. A null
            // service skips the copy, but the select, state change and toast still run.
            ClipboardManager clipboard = (ClipboardManager) dialog.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null)
                clipboard.setText(text);
            ((MainActivity)dialog.context).getSearchView().searchEdit.selectAll();
            ((MainActivity)dialog.context).getSearchView().state = 1;
            Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.copytoclip), Toast.LENGTH_SHORT)
                    .show();
        }
        // Reached on both paths, so the dialog closes whether or not anything was copied.
        dialog.dismiss();
    }
}
