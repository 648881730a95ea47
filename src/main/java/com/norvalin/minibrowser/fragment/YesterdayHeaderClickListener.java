/*
 * Click handler for the yesterday header that flips yesterdayCheckBox; the checkbox's change
 * listener then reacts to the new state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 第一组折叠事件监听
 */
class YesterdayHeaderClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    YesterdayHeaderClickListener(HistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.yesterdayCheckBox.setChecked(!fragment.yesterdayCheckBox
                .isChecked());
    }
}
