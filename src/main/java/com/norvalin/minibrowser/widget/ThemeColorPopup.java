/*
 * Shows a screen-wide popup of eight colour swatches above the toolbar and the navigation bar, and
 * reports the chosen colour to a ColorSelectListener. A tap first notifies the listener and then
 * marks its swatch. selectColor does the same from a colour int by matching it against the theme
 * colour resources and Color.WHITE. show toggles the window and marks the anchor while the popup
 * is open; dismiss clears that mark. The constructor inflates, configures and binds in that order,
 * so the swatch fields exist before any selection call.
 */
package com.norvalin.minibrowser.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

public class ThemeColorPopup extends PopupWindow implements View.OnClickListener {

    Activity activity;
    /**
     * Must be set before any tap or selectColor call, since both call it without a null check.
     */
    private ColorSelectListener listener;
    private View contentView;
    private ImageView greenOption;
    private ImageView blueOption;
    private ImageView redOption;
    private ImageView yellowOption;
    private ImageView purpleOption;
    private ImageView orangeOption;
    private ImageView whiteOption;
    private ImageView darkGreyOption;
    /**
     * Assigned only in show and read by dismiss, so show must run before dismiss.
     */
    private View anchorView;

    /**
     * Clears all eight marks first so that at most one swatch stays selected after a tap; an id
     * outside the eight leaves them all cleared and notifies nobody. The popup stays open
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        greenOption.setSelected(false);
        blueOption.setSelected(false);
        redOption.setSelected(false);
        yellowOption.setSelected(false);
        purpleOption.setSelected(false);
        orangeOption.setSelected(false);
        whiteOption.setSelected(false);
        darkGreyOption.setSelected(false);
        switch (v.getId()) {
            case R.id.color_option_green:
                // The listener is notified before the swatch is marked, so an exception thrown by
                // the callback leaves every swatch cleared.
                listener.onGreen();
                greenOption.setSelected(true);
                break;
            case R.id.color_option_blue:
                listener.onBlue();
                blueOption.setSelected(true);
                break;
            case R.id.color_option_red:
                listener.onRed();
                redOption.setSelected(true);
                break;
            case R.id.color_option_yellow:
                listener.onYellow();
                yellowOption.setSelected(true);
                break;
            case R.id.color_option_purple:
                listener.onPurple();
                purpleOption.setSelected(true);
                break;
            case R.id.color_option_orange:
                listener.onOrange();
                orangeOption.setSelected(true);
                break;
            case R.id.color_option_white:
                listener.onWhite();
                whiteOption.setSelected(true);
                break;
            case R.id.color_option_dark_grey:
                listener.onDarkGrey();
                darkGreyOption.setSelected(true);
                break;
        }
    }

    /**
     * The activity is stored before setupPopup, which reads it for the screen width.
     */
    public ThemeColorPopup(Activity activity) {
        super(activity);

        this.activity = activity;

        contentView = View.inflate(activity, R.layout.popup_color_select, null);
        setContentView(contentView);

        setupPopup();

        bindViews();
    }

    private void setupPopup() {
        // The width matches the screen width from CommonUtils, and the height wraps the swatch
        // row.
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
        // The casts assume each of these ids is an ImageView in popup_color_select; a different
        // view type throws here.
        greenOption = (ImageView) contentView.findViewById(R.id.color_option_green);
        blueOption = (ImageView) contentView.findViewById(R.id.color_option_blue);
        redOption = (ImageView) contentView.findViewById(R.id.color_option_red);
        yellowOption = (ImageView) contentView.findViewById(R.id.color_option_yellow);
        purpleOption = (ImageView) contentView.findViewById(R.id.color_option_purple);
        orangeOption = (ImageView) contentView.findViewById(R.id.color_option_orange);
        whiteOption = (ImageView) contentView.findViewById(R.id.color_option_white);
        darkGreyOption = (ImageView) contentView.findViewById(R.id.color_option_dark_grey);
        greenOption.setOnClickListener(this);
        blueOption.setOnClickListener(this);
        redOption.setOnClickListener(this);
        yellowOption.setOnClickListener(this);
        purpleOption.setOnClickListener(this);
        orangeOption.setOnClickListener(this);
        whiteOption.setOnClickListener(this);
        darkGreyOption.setOnClickListener(this);

        // 缺省选中第一项
        greenOption.setSelected(true);
    }

    /**
     * Clears all marks, then tests the int against each colour with independent ifs rather than an
     * else chain. If two resources resolve to the same int, both swatches are marked and both
     * callbacks run. An unmatched colour leaves everything cleared and calls nothing.
     */
    public void selectColor(int color) {
        greenOption.setSelected(false);
        blueOption.setSelected(false);
        redOption.setSelected(false);
        yellowOption.setSelected(false);
        purpleOption.setSelected(false);
        orangeOption.setSelected(false);
        whiteOption.setSelected(false);
        darkGreyOption.setSelected(false);
        // Each comparison reads the colour from resources again; the match must be exact,
        // including the alpha bits.
        if (color == activity.getResources().getColor(R.color.green_theme_color)) {
            listener.onGreen();
            greenOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.blue_theme_color)) {
            listener.onBlue();
            blueOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.red_theme_color)) {
            listener.onRed();
            redOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.yellow_theme_color)) {
            listener.onYellow();
            yellowOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.purple_theme_color)) {
            listener.onPurple();
            purpleOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.orange_theme_color)) {
            listener.onOrange();
            orangeOption.setSelected(true);
        }
        // Opaque white, compared directly instead of through a resource.
        if (color == Color.WHITE) {
            listener.onWhite();
            whiteOption.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.dark_grey_theme_color)) {
            listener.onDarkGrey();
            darkGreyOption.setSelected(true);
        }
    }

    /**
     * Opens the popup when it is closed and dismisses it when it is already showing, so the same
     * control acts as a toggle.
     */
    public void show(View anchor) {
        anchorView = anchor;
        if (!isShowing()) {
            anchorView.setSelected(true);
            // The y offset is toolbar_height plus the navigation bar height, rounded by adding 0.5
            // before the int cast. Example: 144.6 + 0 + 0.5 = 145.1, which becomes 145.
            showAtLocation(anchor, Gravity.BOTTOM, 0,
                    (int) (activity.getResources().getDimension(R.dimen.toolbar_height) + CommonUtils.getNavigationBarHeight(activity)
                            + 0.5F));
        } else {
            dismiss();
        }
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The anchor mark is cleared before the window closes; this throws if show never ran.
        anchorView.setSelected(false);
        super.dismiss();
    }

}
