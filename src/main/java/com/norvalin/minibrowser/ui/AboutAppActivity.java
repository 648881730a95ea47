/*
 * Shows the about screen. It sets the subtitle and the default left title-bar action, shows the
 * app version prefixed with "V", and opens version checking or feedback from the two rows.
 * onCreate sets the layout before initViews because the findViewById calls and showVersion depend
 * on it.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

public class AboutAppActivity extends TitleBarActivity {
    private TextView titleText, versionText;
    private RelativeLayout updateLayout, feedbackLayout;

    /**
     * 头部
     */
    private void initTitleBar() {
        setSubtitleRes(R.string.about);
        bindLeftDefault();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.titles_text);
        versionText = (TextView) findViewById(R.id.version_text);
        updateLayout = (RelativeLayout) findViewById(R.id.Update_version_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        showVersion();
    }

    /**
     * 显示版本号码
     */
    private void showVersion() {
        String version = CommonUtils.getVersionName(AboutAppActivity.this);
        // For example, version name 2.1 is shown as V2.1.
        String newVer = "V" + version;
        versionText.setText(newVer);
    }

    private void bindListeners() {
        updateLayout.setOnClickListener(new VersionCheckClickListener(this));
        feedbackLayout.setOnClickListener(new OpenFeedbackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initTitleBar();
        initViews();
        bindListeners();
    }
}
