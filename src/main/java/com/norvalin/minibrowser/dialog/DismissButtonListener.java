/*
 * Click handler that only dismisses the CustomDialog it was built with. It calls no button
 * listener held by the builder.
 */
package com.norvalin.minibrowser.dialog;

import android.view.View;

class DismissButtonListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DismissButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
        this.dialog.dismiss();
    }
}
