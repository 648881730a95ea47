/*
 * Click handler for the older-history header that flips olderCheckBox (the last_month_check view);
 * its change listener reacts.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 第三组折叠事件监听
 */
class OlderHeaderClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    OlderHeaderClickListener(HistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.olderCheckBox.setChecked(!fragment.olderCheckBox
                .isChecked());
    }
}
