package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * The home page's search bar: the search engine's logo and a hint. The host sets the click
 * action (it opens the search overlay).
 */
public class MainSearchView extends LinearLayout {
    private ImageView logoImage;

    public MainSearchView(Context context) {
        super(context);
        init(context);
    }

    public MainSearchView(Context context, AttributeSet attrs) {
        // When built from a layout, init waits for onFinishInflate so it can see whether the
        // layout supplied children.
        super(context, attrs);
    }

    /**
     * From a layout, the bar builds its logo and hint only when the layout gives it no children
     * (one that wraps another search bar is just its frame).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            init(getContext());
        }
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoImage = new ImageView(context);
        addView(logoImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView hintText = new TextView(context);
        hintText.setText(R.string.search_hint);
        // Width 0 with weight 1 lets the hint take all space left after the logo.
        addView(hintText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Call only on a bar that built its own children. Otherwise logoImage is null.
     */
    public void setSearchLogoImage(int icon) {
        logoImage.setImageResource(icon);
    }
}
