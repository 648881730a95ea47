/*
 * Dialog styled with dialog_style whose constructor calls create at once, so the layout is set and
 * both buttons are wired before the caller gets the object. ok_btn only dismisses the dialog,
 * while cancel_btn first forwards to the optional clickListener and then dismisses.
 */
package com.norvalin.minibrowser.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norvalin.minibrowser.R;

public class WifiDetectDialog extends Dialog {

    /**
     * Read by ConfirmClickListener at click time, so setting it after construction still takes
     * effect.
     */
    View.OnClickListener clickListener;

    private void initViews() {
    }

    public WifiDetectDialog(Context context) {
        super(context, R.style.dialog_style);
        create();
    }

    public void bindClickListeners() {
        findViewById(R.id.ok_btn).setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.cancel_btn).setOnClickListener(new ConfirmClickListener(this));
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void create() {
        // The layout must be set before bindClickListeners, because findViewById searches this
        // content.
        setContentView(R.layout.dialog_wifi_tip);
        initViews();
        bindClickListeners();
    }

}
