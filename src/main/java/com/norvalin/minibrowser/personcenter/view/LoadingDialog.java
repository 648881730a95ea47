/*
 * Wraps a styled, non-resizable Dialog that shows a message for long-running work.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * Description: 加载对话框
 */
public class LoadingDialog {
    private TextView messageView;
    private Dialog dialog;

    /**
     * The only way to get a usable instance; a LoadingDialog built with new has a null dialog, so
     * show and dismiss do nothing.
     */
    public static LoadingDialog create(final Context context, final String message, final boolean cancelable) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.dialog = new Dialog(context, R.style.dialog_style);
        // With cancelable set to false, the back key cannot close the dialog, so the caller must
        // call dismiss.
        loadingDialog.dialog.setCancelable(cancelable);
        loadingDialog.dialog.setContentView(R.layout.loading_dialog);
        loadingDialog.messageView = (TextView) loadingDialog.dialog.findViewById(R.id.loading_dialog_message);
        loadingDialog.messageView.setText(message);
        return loadingDialog;
    }

    public void dismiss() {
        // The isShowing check lets dismiss be called more than once, or before show, without
        // error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
