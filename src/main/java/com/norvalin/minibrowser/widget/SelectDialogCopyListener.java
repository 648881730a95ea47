package com.norvalin.minibrowser.widget;

import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.MainActivity;

/**
 * Copies the address bar text to the clipboard, selects it in the field and closes the dialog.
 */
class SelectDialogCopyListener implements android.view.View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogCopyListener(SelectDialog selectdialog) {
        dialog = selectdialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        String text = ((MainActivity)dialog.context).getSearchView().searchEdit.getText().toString();
        // Empty text copies nothing, but the dialog still closes.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardmanager = (ClipboardManager) dialog.context
                    .getSystemService("clipboard");
            if (clipboardmanager != null)
                clipboardmanager.setText(text);
            ((MainActivity)dialog.context).getSearchView().searchEdit.selectAll();
            ((MainActivity)dialog.context).getSearchView().state = 1;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.copytoclip), 0)
                    .show();
        }
        dialog.dismiss();
    }
}
