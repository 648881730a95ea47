/*
 * Keeps the save button and the clear-title button in step with the title field. On every change,
 * save is enabled with the enable colour only when both title and URL have text; otherwise it is
 * disabled with the disable colour.
 */
package com.norvalin.minibrowser.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norvalin.minibrowser.R;

class AddBookMarkTitleWatcher implements TextWatcher {
    final AddBookMarkActivity activity;

    AddBookMarkTitleWatcher(AddBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int
            count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {
        // When both fields have text, the clear-title button's visibility is not touched; it only
        // changes in the else branch.
        if (!TextUtils.isEmpty(s.toString()) && !TextUtils
                .isEmpty(activity.urlInput.getText())) {
            activity.saveButton.setEnabled(true);
            activity.saveButton.setTextColor(activity
                    .getResources().getColor(R.color
                            .bookmark_save_enable_color));

        } else {
            // Reached when the title or the URL is empty, and the clear button follows the title
            // alone: title "a" with an empty URL shows it but keeps save disabled.
            if (TextUtils.isEmpty(s.toString())) {
                activity.clearTitleButton.setVisibility(View.GONE);
            } else {
                activity.clearTitleButton.setVisibility(View
                        .VISIBLE);
            }
            activity.saveButton.setEnabled(false);
            activity.saveButton.setTextColor(activity
                    .getResources().getColor(R.color
                            .bookmark_save_disable_color));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
