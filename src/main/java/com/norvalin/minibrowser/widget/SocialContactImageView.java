package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The round button of a social sign-in (QQ, WeChat) on the login screen.
 */
public class SocialContactImageView extends ImageView {

    /**
     * Behaves exactly as ImageView. The three constructors cover creation from code and from
     * layouts with or without a style.
     */
    public SocialContactImageView(Context context) {
        super(context);
    }

    public SocialContactImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialContactImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
