/*
 * Static about-us screen that shows the about_more layout, with the about-us label and the default
 * left action in the title bar.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;

import com.norvalin.minibrowser.R;

public class AttentionToUsActivity extends TitleBarActivity {

    private void initTitleBar() {
        setLeftText(getResources().getString(R.string.menu_about_us));
        bindLeftDefault();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_more);
        initTitleBar();
    }
}
