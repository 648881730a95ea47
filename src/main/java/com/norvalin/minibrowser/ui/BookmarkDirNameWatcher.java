/*
 * Only onTextChanged acts; the other two callbacks are empty, so the button state follows every
 * edit, including a programmatic setText("") on the field.
 */
package com.norvalin.minibrowser.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norvalin.minibrowser.R;

//根据书签目录名称是否为空切换确认按钮的状态
class BookmarkDirNameWatcher implements TextWatcher {

    final CreateBookMarkDirActivity activity;

    BookmarkDirNameWatcher(CreateBookMarkDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String dirName = s.toString();

        // TextUtils.isEmpty treats null and "" as empty; a whitespace-only name such as " " counts
        // as non-empty and enables the button.
        if (!TextUtils.isEmpty(dirName)) {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.top_bar_text));

        } else {
            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.disphabled_color));


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
    }
}
