/*
 * Closes the child bookmark list when its back control is clicked.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ChildBookMarkBackClickListener implements View.OnClickListener {
    final ChildBookMarkList childList;
    ChildBookMarkBackClickListener(ChildBookMarkList childList) {
        this.childList = childList;
    }
    @Override
    public void onClick(View view) {
        childList.finish();
    }
}
