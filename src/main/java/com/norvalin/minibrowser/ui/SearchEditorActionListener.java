/*
 * Handles the keyboard Go action or an Enter key press in the search box. Blank text shows a
 * toast. Text that UrlUtils treats as a search query loads a search URL. Anything else is opened
 * as a URL. Handled events reset searchView.state and return true.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.UrlUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchView searchView;

    SearchEditorActionListener(SearchView view) {
        super();
        searchView = view;
    }

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean resume = false;
        // && binds tighter than ||, so a Go action alone is enough. A key event needs both Enter
        // and ACTION_DOWN, so the ACTION_UP of the same press returns false.
        if (actionId == EditorInfo.IME_ACTION_GO
                || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            String text = searchView.searchEdit.getText().toString().trim();
            if(TextUtils.isEmpty(text)){
                Toast.makeText(searchView.mainActivity, R.string.searchTip, Toast.LENGTH_SHORT).show();
            }else if (UrlUtils.isSearchQuery(text)) {
                searchView.loadSearchUrl(text);
            } else {
                searchView.openUrl(text);
            }
            searchView.state = 0;
            resume = true;
        }
        return resume;
    }
}
