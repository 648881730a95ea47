/*
 * Dialog with a delete-keyword row and a clear row. The constructor calls create, so the views
 * exist as soon as the dialog is built. Both rows take the same path on click: the dialog is
 * dismissed and nothing else happens.
 */
package com.norvalin.minibrowser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvalin.minibrowser.R;

public class SearchDelDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout deleteLayout;
    private RelativeLayout clearLayout;

    public SearchDelDialog(Context context) {
        super(context, R.style.dialog_style);
        create();
    }

    private void bindViews() {
        deleteLayout = (RelativeLayout) findViewById(R.id.delete_keyword_button);
        clearLayout = (RelativeLayout) findViewById(R.id.clear_button);

        deleteLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.dialog_search_delete);
        bindViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_keyword_button:
                dismiss();
                break;
            case R.id.clear_button:
                dismiss();
                break;
        }
    }
}
