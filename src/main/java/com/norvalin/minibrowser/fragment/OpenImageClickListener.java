/*
 * Handles the Open button of the saved-image dialog. It closes the dialog and asks the system to
 * view the saved file as an image. The intent is started from MainActivity.instance, which
 * showPicSavedDialog has checked before building the dialog.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.ui.MainActivity;

import java.io.File;

class OpenImageClickListener implements View.OnClickListener {
    final ScrawlFragment scrawlFragment;
    final CustomDialog dialog;
    final File file;

    OpenImageClickListener(ScrawlFragment scrawlFragment, CustomDialog dialog, File file) {
        this.scrawlFragment = scrawlFragment;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        MainActivity.instance.startActivity(intent);
    }
}
