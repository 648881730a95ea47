/*
 * Click handler for the last-week header that flips lastWeekCheckBox; the checkbox's change
 * listener then reacts to the new state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 第二组折叠事件监听
 */
class LastWeekHeaderClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    LastWeekHeaderClickListener(HistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lastWeekCheckBox.setChecked(!fragment.lastWeekCheckBox
                .isChecked());
    }
}
