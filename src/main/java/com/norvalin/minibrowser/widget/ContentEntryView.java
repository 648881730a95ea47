/*
 * Compound view that inflates main_content_entry into itself as a centred vertical LinearLayout,
 * looks up its icon ImageView and title TextView, and fills them from the entryIcon and entryTitle
 * XML attributes. The one- and two-argument constructors chain to the three-argument one, which
 * does all the setup. Both views are public and setIcon can replace the icon later.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

public class ContentEntryView extends LinearLayout {

    public ImageView icon;
    public TextView title;

    public ContentEntryView(Context context) {
        this(context, null);
    }

    public ContentEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly to this layout, which
        // is where findViews looks for them.
        inflater.inflate(R.layout.main_content_entry, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // applyAttributes must run after findViews because it writes into icon and title; swapping
        // the two calls would dereference null fields.
        findViews();
        applyAttributes(context, attrs, defStyle);
    }

    private void findViews() {
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // A missing icon falls back to menu_no_menu.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContentEntryView, defStyle, 0);
        int resId = typedArray.getResourceId(R.styleable.ContentEntryView_entryIcon, R.drawable.menu_no_menu);
        icon.setImageResource(resId);
        // With no entryTitle attribute, getString returns null and TextView shows empty text.
        CharSequence titleText = typedArray.getString(R.styleable.ContentEntryView_entryTitle);
        title.setText(titleText);
        typedArray.recycle();
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
}
