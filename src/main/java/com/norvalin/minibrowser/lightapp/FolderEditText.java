/*
 * EditText for a folder title that, when the back key arrives before the input method consumes it,
 * has the owning FolderView save the typed text as the folder title and move focus away.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {

    private FolderView folderView;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Handled before the input method closes, so the title is committed even though the back
        // press still continues to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            folderView.clearTitleFocus(true);
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
