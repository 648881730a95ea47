/*
 * Click handler for the action bar's back icon; it forwards the tap to the hosting activity as a
 * back press.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.view.View;

/**
 * Description: Action Bar后退键
 */
class BackClickListener implements View.OnClickListener {
    final ActionBarLayout layout;

    BackClickListener(ActionBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.activity.onBackPressed();
    }
}
