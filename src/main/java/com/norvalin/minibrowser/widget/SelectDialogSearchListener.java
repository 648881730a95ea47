/*
 * Closes the dialog, then reads the MainActivity search box. Empty text shows an empty-URI toast.
 * Text that UrlUtils treats as a search query goes to loadSearchUrl, and any other text is opened
 * as a URL.
 */
package com.norvalin.minibrowser.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.ui.MainActivity;

class SelectDialogSearchListener implements android.view.View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogSearchListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the empty check, so it also closes when only the toast appears.
        dialog.closeDialog();
        String urlStr = ((MainActivity)dialog.context).getSearchView().searchEdit.getText().toString();
        if (TextUtils.isEmpty(urlStr)) {
            Toast.makeText(dialog.context, R.string.emptyuri, Toast.LENGTH_SHORT).show();
            return;
        }
        if (UrlUtils.isSearchQuery(urlStr))
            ((MainActivity)dialog.context).getSearchView().loadSearchUrl(urlStr);
        else
            ((MainActivity)dialog.context).getSearchView().openUrl(urlStr);
    }
}
