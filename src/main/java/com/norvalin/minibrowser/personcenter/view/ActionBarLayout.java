/*
 * Custom action bar holding a back button, a title, a right-hand text button, an avatar, and menu
 * and search icons. It must be built with an Activity context, because the back button calls that
 * activity's onBackPressed. When created in code it inflates its own item layout. When inflated
 * from XML it takes its children from that XML and binds them in onFinishInflate. setAvatar,
 * showMenu and hideMenu each set the same three views, and the last one called decides what shows.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description: 自定义ActionBar布局<br/>
 */
public class ActionBarLayout extends RelativeLayout {
    /**
     * Options built from the default avatar drawable and passed to every setAvatar load.
     */
    protected DisplayImageOptions displayOptions;
    /**
     * Package-visible so BackClickListener can reach the hosting activity.
     */
    Activity activity;
    private ImageView backButton;
    private TextView rightText;
    private TextView titleText;
    private ImageView avatarView;
    private ImageView menuIcon;
    private ImageView searchIcon;

    public ActionBarLayout(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is created with a non-Activity context.
        activity = (Activity) context;
        inflate(context, R.layout.account_action_bar_items, this);
        initViews(this);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are not bound here; they do not exist yet and are bound in onFinishInflate.
        activity = (Activity) context;
    }

    /**
     * Description: 初始化视图组件
     *
     * @param view 当前布局视图
     */
    private void initViews(View view) {
        displayOptions = DisplayOptionsFactory.createOptions(R.drawable.default_avatar);
        backButton = (ImageView) view.findViewById(R.id.action_bar_icon);
        titleText = (TextView) view.findViewById(R.id.action_bar_title);
        rightText = (TextView) view.findViewById(R.id.action_bar_button);
        avatarView = (ImageView) view.findViewById(R.id.title_avatar);
        menuIcon = (ImageView) view.findViewById(R.id.action_bar_menu_icon);
        searchIcon = (ImageView) view.findViewById(R.id.action_bar_search_icon);
        // The listener is attached unconditionally, so any layout used with this class must
        // contain the back icon id.
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Description: 显示菜单
     */
    public void showMenu() {
        avatarView.setVisibility(View.GONE);
        menuIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    public void setRightTextClickListener(final OnClickListener listener) {
        // Null when the inflated layout has no view with that id, so the call does nothing.
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    public void setTitle(final String title) {
        // A null title leaves the current text unchanged.
        if (titleText != null && title != null && title != "") {
            titleText.setText(title);
        }
    }

    /**
     * Description: 隐藏菜单
     */
    public void hideMenu() {
        avatarView.setVisibility(View.GONE);
        menuIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
    }

    public void setAvatarClickListener(final OnClickListener listener) {
        if (avatarView != null) {
            avatarView.setOnClickListener(listener);
        }
    }

    public void setRightText(final String text) {
        // The button is hidden by default and only becomes visible once it has text; a null
        // argument leaves it as it was.
        if (rightText != null && text != null && text != "") {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description: 设置头像
     *
     * @param url 头像路径
     */
    public void setAvatar(final String url) {
        // The image loads asynchronously, with the default avatar options in effect until it
        // arrives; the avatar view is made visible at once.
        ImageLoader.getInstance().displayImage(url, avatarView, displayOptions);
        avatarView.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the views for the XML-inflated case; only the XML constructor relies on this,
        // because the code constructor already bound them.
        initViews(this);
    }
}
