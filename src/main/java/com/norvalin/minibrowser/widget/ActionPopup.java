/*
 * Shows a screen-wide popup of four action views at the bottom of the window and forwards each tap
 * to an OnActionListener. The constructor inflates the layout, configures the window, then wires
 * clicks to this class, so the four views exist before listeners are attached. show makes the
 * anchor view visible, then either opens the popup above the navigation bar or, if it is already
 * open, dismisses it. The overridden dismiss sets the anchor to GONE, so the anchor's visibility
 * follows the popup.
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

public class ActionPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read for the screen width and the navigation bar height.
     */
    Activity activity;
    private OnActionListener listener;
    private View contentView;
    private View anchorView;

    public ActionPopup(Activity activity) {
        super(activity);
        this.activity = activity;

        contentView = View.inflate(activity, R.layout.popup_action, null);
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

        // Focusable and outside-touchable, together with a non-null transparent background, let a
        // touch outside the window close the popup, since PopupWindow relies on a background for
        // that on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindViews() {
        contentView.findViewById(R.id.action1).setOnClickListener(this);

        contentView.findViewById(R.id.action2).setOnClickListener(this);
        contentView.findViewById(R.id.action3).setOnClickListener(this);
        contentView.findViewById(R.id.action4).setOnClickListener(this);
    }

    /**
     * The anchor is made visible in both branches; in the already-showing branch the dismiss call
     * hides it again right away.
     */
    public void show(View anchor, View parent) {
        this.anchorView = anchor;
        anchorView.setVisibility(View.VISIBLE);
        if (!isShowing()) {
            // The y offset equals the navigation bar height, so the popup's bottom edge sits just
            // above that bar.
            showAtLocation(anchor, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity));
        } else {
            dismiss();
        }
    }

    /**
     * Must be set before any tap, since onClick calls the listener without a null check.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // anchorView is assigned only in show, so show must run before dismiss.
        anchorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each of the four ids maps to one listener method; any other id does nothing.
        switch (v.getId()) {
            case R.id.action1:
                listener.onActionOne();
                break;
            case R.id.action2:
                listener.onActionTwo();
                break;
            case R.id.action3:
                listener.onActionThree();
                break;
            case R.id.action4:
                listener.onActionFour();
                break;
        }
    }
}
