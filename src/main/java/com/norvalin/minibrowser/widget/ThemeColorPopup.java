package com.norvalin.minibrowser.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

/**
 * Full-width popup of eight theme colour swatches; exactly one is marked selected and the choice
 * goes to the listener.
 */
public class ThemeColorPopup extends PopupWindow implements View.OnClickListener {

    Activity activity;
    private ColorSelectListener listener;
    private View contentView;
    private ImageView colorOption1;
    private ImageView colorOption2;
    private ImageView colorOption3;
    private ImageView colorOption4;
    private ImageView colorOption5;
    private ImageView colorOption6;
    private ImageView colorOption7;
    private ImageView colorOption8;
    private View anchorView;

    @Override
    public void onClick(View v) {
        // Clears all swatches first so only the tapped one ends selected.
        colorOption1.setSelected(false);
        colorOption2.setSelected(false);
        colorOption3.setSelected(false);
        colorOption4.setSelected(false);
        colorOption5.setSelected(false);
        colorOption6.setSelected(false);
        colorOption7.setSelected(false);
        colorOption8.setSelected(false);
        switch (v.getId()) {
            case R.id.color_option_green:
                listener.onGreen();
                colorOption1.setSelected(true);
                break;
            case R.id.color_option_blue:
                listener.onBlue();
                colorOption2.setSelected(true);
                break;
            case R.id.color_option_red:
                listener.onRed();
                colorOption3.setSelected(true);
                break;
            case R.id.color_option_yellow:
                listener.onYellow();
                colorOption4.setSelected(true);
                break;
            case R.id.color_option_purple:
                listener.onPurple();
                colorOption5.setSelected(true);
                break;
            case R.id.color_option_orange:
                listener.onOrange();
                colorOption6.setSelected(true);
                break;
            case R.id.color_option_white:
                listener.onWhite();
                colorOption7.setSelected(true);
                break;
            case R.id.color_option_dark_grey:
                listener.onDarkGrey();
                colorOption8.setSelected(true);
                break;
        }
    }

    /**
     * Views are bound in the constructor, so setListener must be called before any tap or
     * selectColor.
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
        setWidth(CommonUtils.getScreenWidth(activity));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A background drawable is set so outside touches and back can close the popup; fully
        // transparent so the layout shows through.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void bindViews() {
        colorOption1 = (ImageView) contentView.findViewById(R.id.color_option_green);
        colorOption2 = (ImageView) contentView.findViewById(R.id.color_option_blue);
        colorOption3 = (ImageView) contentView.findViewById(R.id.color_option_red);
        colorOption4 = (ImageView) contentView.findViewById(R.id.color_option_yellow);
        colorOption5 = (ImageView) contentView.findViewById(R.id.color_option_purple);
        colorOption6 = (ImageView) contentView.findViewById(R.id.color_option_orange);
        colorOption7 = (ImageView) contentView.findViewById(R.id.color_option_white);
        colorOption8 = (ImageView) contentView.findViewById(R.id.color_option_dark_grey);
        colorOption1.setOnClickListener(this);
        colorOption2.setOnClickListener(this);
        colorOption3.setOnClickListener(this);
        colorOption4.setOnClickListener(this);
        colorOption5.setOnClickListener(this);
        colorOption6.setOnClickListener(this);
        colorOption7.setOnClickListener(this);
        colorOption8.setOnClickListener(this);

        // 缺省选中第一项
        colorOption1.setSelected(true);
    }

    /**
     * Marks the swatch matching an ARGB colour and notifies the listener; an unmatched colour
     * leaves none selected.
     */
    public void selectColor(int color) {
        colorOption1.setSelected(false);
        colorOption2.setSelected(false);
        colorOption3.setSelected(false);
        colorOption4.setSelected(false);
        colorOption5.setSelected(false);
        colorOption6.setSelected(false);
        colorOption7.setSelected(false);
        colorOption8.setSelected(false);
        if (color == activity.getResources().getColor(R.color.green_theme_color)) {
            listener.onGreen();
            colorOption1.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.blue_theme_color)) {
            listener.onBlue();
            colorOption2.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.red_theme_color)) {
            listener.onRed();
            colorOption3.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.yellow_theme_color)) {
            listener.onYellow();
            colorOption4.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.purple_theme_color)) {
            listener.onPurple();
            colorOption5.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.orange_theme_color)) {
            listener.onOrange();
            colorOption6.setSelected(true);
        }
        // -1 is 0xFFFFFFFF, opaque white, compared directly instead of through a resource.
        if (color == -1) {
            listener.onWhite();
            colorOption7.setSelected(true);
        }
        if (color == activity.getResources().getColor(R.color.dark_grey_theme_color)) {
            listener.onDarkGrey();
            colorOption8.setSelected(true);
        }
    }

    /**
     * Toggles: a second call while showing closes it.
     */
    public void show(View anchor) {
        anchorView = anchor;
        if (!isShowing()) {
            anchorView.setSelected(true);
            // Sits above the toolbar and navigation bar; adding 0.5 rounds the pixel offset, e.g.
            // 47.6 gives 48.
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
        // show must have run first, or anchorView is null here.
        anchorView.setSelected(false);
        super.dismiss();
    }

}
