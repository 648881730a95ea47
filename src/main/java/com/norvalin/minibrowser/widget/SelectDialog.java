package com.norvalin.minibrowser.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.norvalin.minibrowser.R;

/**
 * Long-press menu of the search box: copy its text, search/go with it, or close.
 */
public class SelectDialog extends Dialog {
    /** The context passed in (MainActivity); getContext() is a theme wrapper. */
    Context context;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are bound here because the views exist only after setContentView. findViewById
        // before it returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        findViewById(R.id.select_copy).setOnClickListener(new SelectDialogCopyListener(this));
        findViewById(R.id.select_search).setOnClickListener(new SelectDialogSearchListener(this));
        findViewById(R.id.select_ok).setOnClickListener(new SelectDialogOkListener(this));
    }

    public void closeDialog() {
        dismiss();
    }
}
