package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

/**
 * The check box of one of MyHistoryActivity's group headers: checked shows the group's list,
 * unchecked hides it.
 */
abstract class HistoryGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyHistoryActivity activity;

    HistoryGroupCheckListener(MyHistoryActivity activity) {
        this.activity = activity;
    }

    /** The list this check box shows and hides. */
    abstract ListView list();

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // GONE rather than INVISIBLE, so a hidden group takes no space and the headers below it
        // move up.
        list().setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
