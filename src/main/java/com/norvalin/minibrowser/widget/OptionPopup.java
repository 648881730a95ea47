/*
 * Shows a screen-wide popup of four options above the toolbar and the navigation bar. It keeps at
 * most one option marked as selected and reports each choice to an OnOptionSelectListener. A
 * choice comes either from a tap in onClick or from code through selectOption, which maps a value
 * to an option and also notifies the listener. show toggles the window and marks the anchor as
 * selected while the popup is open; the overridden dismiss clears that mark. The constructor
 * inflates, configures and binds in that order, so the four option fields are set before any
 * selection call.
 */
package com.norvalin.minibrowser.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

public class OptionPopup extends PopupWindow implements View.OnClickListener {

    Activity activity;
    private OnOptionSelectListener listener;
    private View contentView;
    private View optionView1;
    private View optionView2;
    private View optionView3;
    private View optionView4;
    /**
     * Assigned only in show and read by dismiss, so show must run before dismiss.
     */
    View anchorView;

    public OptionPopup(Activity activity) {
        super(activity);
        this.activity = activity;

        contentView = View.inflate(activity, R.layout.popup_option_select, null);
        setContentView(contentView);

        setupPopup();

        bindViews();

    }

    private void setupPopup() {
        setWidth(CommonUtils.getScreenWidth(activity));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // The transparent background gives the window a non-null background; together with
        // outside-touchable and focusable, this lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindViews() {
        // These fields are kept because selectOption and onClick toggle each view's selected
        // state.
        optionView1 = contentView.findViewById(R.id.option1);
        optionView2 = contentView.findViewById(R.id.option2);
        optionView3 = contentView.findViewById(R.id.option3);
        optionView4 = contentView.findViewById(R.id.option4);
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);
    }

    /**
     * Clears all four marks, then marks the matching option and notifies the listener: 8, 12, 20
     * and 30 map to options one, two, three and four. Any other value leaves every option unmarked
     * and calls nothing.
     */
    public void selectOption(int size) {
        optionView1.setSelected(false);
        optionView2.setSelected(false);
        optionView3.setSelected(false);
        optionView4.setSelected(false);

        switch (size) {
            case 20:
                optionView3.setSelected(true);
                // The listener must be set before selectOption, since it is called without a null
                // check.
                listener.onOptionThree();
                break;
            case 12:
                optionView2.setSelected(true);
                listener.onOptionTwo();
                break;
            case 8:
                optionView1.setSelected(true);
                listener.onOptionOne();
                break;
            case 30:
                optionView4.setSelected(true);
                listener.onOptionFour();
                break;
        }
    }

    public void show(View anchor) {
        this.anchorView = anchor;
        if (!isShowing()) {
            // The anchor is marked as selected only on the opening path; the closing path clears
            // it inside dismiss.
            anchorView.setSelected(true);
            // The y offset is toolbar_height plus the navigation bar height, rounded by adding 0.5
            // before the int cast. Example: a 144.6 px toolbar and a 0 px bar give 145.1, which
            // becomes 145.
            showAtLocation(anchor, Gravity.BOTTOM, 0,
                    (int) (activity.getResources().getDimension(R.dimen.toolbar_height) + CommonUtils.getNavigationBarHeight(activity)
                            + 0.5F));
        } else {
            dismiss();
        }
    }

    public void setListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The anchor mark is cleared before the window closes; this throws if show never ran.
        anchorView.setSelected(false);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clearing every mark first leaves at most one option selected after the tap; the popup
        // stays open afterwards.
        optionView1.setSelected(false);
        optionView2.setSelected(false);
        optionView3.setSelected(false);
        optionView4.setSelected(false);

        switch (v.getId()) {
            case R.id.option1:
                optionView1.setSelected(true);
                listener.onOptionOne();
                break;
            case R.id.option2:
                optionView2.setSelected(true);
                listener.onOptionTwo();
                break;
            case R.id.option3:
                optionView3.setSelected(true);
                listener.onOptionThree();
                break;
            case R.id.option4:
                optionView4.setSelected(true);
                listener.onOptionFour();
                break;
        }
    }
}
