/*
 * Layout for an expandable folder: it holds the folder model, its title editor and a scroll view,
 * commits the edited title back to the model, and reports where it should be translated relative
 * to an anchor view. It never intercepts touches and gives each touch to the scroll view first.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class FolderView extends RelativeLayout {

    private LayoutCalculator calculator;
    private FolderScrollView scrollView;
    private ImageGridElement folderModel;
    private View anchorView;
    private FolderEditText editText;
    private boolean expanded = false;
    private boolean animating = false;

    public FolderView(Context context) {
        super(context);
    }

    public FolderView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Copies the editor text into the model, moves focus to this layout and collapses the cursor
     * to the start of the text.
     */
    public void clearTitleFocus(boolean ended) {
        String text = editText.getText().toString();
        folderModel.setTitle(text);
        requestFocus();
        Selection.setSelection(editText.getText(), 0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    public int getTranslateLeft() {
        return anchorView.getLeft();
    }

    public int getTranslateTop() {
        // The 100 dp offset below the anchor's top goes through the calculator's density
        // conversion, so the gap has the same physical size on every screen.
        return anchorView.getTop() + calculator.dpToPixels(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroll view processes the event first; because FolderScrollView.onTouchEvent returns
        // false, the event then also reaches RelativeLayout handling.
        if (scrollView.onTouchEvent(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

}
