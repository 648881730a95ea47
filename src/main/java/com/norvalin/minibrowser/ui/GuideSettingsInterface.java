/*
 * Guide screen that looks up which app handles web links and shows one of two panels. If the
 * resolved package is not judged to be a system one, it shows that app's name and icon with a
 * button that leads to its app-details settings. Otherwise, including when the lookup finds
 * nothing, it shows a button that opens a web page. The check runs in onCreate once the views are
 * found, and again on every onRestart, so the panel updates when the user comes back.
 * openAppDetails and openWebApp each start their target and then finish this screen, and resume
 * and pause are reported to TCAgent.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.AppResolver;
import com.tendcloud.tenddata.TCAgent;

import java.util.Locale;

public class GuideSettingsInterface extends TitleBarActivity {
    /**
     * Holds this activity itself; it is set in onCreate before setLogoByLanguage, which reads it.
     */
    private Context activity;

    private Button settingsButton;

    private Button detailsButton;

    private TextView appNameView;

    private ImageView appIconView;

    /**
     * Result of the most recent lookup; refreshState and openAppDetails each overwrite it.
     */
    private ResolveInfo resolveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_settings);
        activity = this;
        initTitleBar();
        setLogoByLanguage();
        findViews();
        // refreshState uses the buttons and views found just before it, so findViews has to come
        // first.
        refreshState();
    }

    private void setLogoByLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // getLanguage returns the lowercase language code, so Chinese locales such as zh_CN get
        // logo_cn and every other locale gets logo_foreign.
        if (language.endsWith("zh"))
            ((ImageView) findViewById(R.id.logo)).setImageDrawable(activity.getResources().getDrawable(R.drawable.logo_cn));
        else
            ((ImageView) findViewById(R.id.logo)).setImageDrawable(activity.getResources().getDrawable(R.drawable.logo_foreign));
    }

    private void initTitleBar() {
        setSubtitleRes(R.string.guide_title);
        bindLeftDefault();
    }

    private void refreshState() {
        // Starts as true, so a lookup that returns null is handled like a system handler.
        boolean isSystem = true;
        resolveInfo = AppResolver.resolveWebApp(this);
        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;
            // A package counts as system when it is exactly "android" or its name contains "os" or
            // "OS"; e.g. "android" gives true and "com.sample.web" gives false.
            isSystem = packageName.equals("android")
                    || packageName.contains("os") || packageName.contains("OS");
        }
        if (!isSystem) {
            findViewById(R.id.layout_giveup).setVisibility(View.GONE);
            findViewById(R.id.layout_cheat).setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);
            detailsButton.setVisibility(View.VISIBLE);
            appNameView.setVisibility(View.VISIBLE);
            // resolveInfo is non-null on this branch, because isSystem stays true whenever the
            // lookup returns null.
            String webAppName = resolveInfo.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            appNameView.setText(webAppName);
            appIconView.setVisibility(View.VISIBLE);
            appIconView.setBackgroundDrawable(resolveInfo.activityInfo.applicationInfo.loadIcon(getPackageManager()));
            bindDetailsListener();
        } else {
            findViewById(R.id.layout_giveup).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_cheat).setVisibility(View.GONE);
            detailsButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            appNameView.setVisibility(View.GONE);
            appIconView.setVisibility(View.GONE);
            bindWebListener();
        }
    }

    private void bindDetailsListener() {
        detailsButton.setOnClickListener(new GuideDetailsClickListener(this));
    }

    private void bindWebListener() {
        settingsButton.setOnClickListener(new GuideOpenWebClickListener(this));
    }

    private void findViews() {
        settingsButton = (Button) findViewById(R.id.fragment_guide_settings_btn_settings);
        detailsButton = (Button) findViewById(R.id.layout_cheat_btn_details);
        appNameView = (TextView) findViewById(R.id.layout_cheat_tv_name);
        appIconView = (ImageView) findViewById(R.id.layout_cheat_img_icon);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the lookup again when the user returns, e.g. from the details settings, so the
        // panel matches the current handler.
        refreshState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    public void openAppDetails() {
        // Looks the handler up again instead of reusing the field, so the details page is for
        // whichever app handles links at click time.
        resolveInfo = AppResolver.resolveWebApp(this);
        // Opens the system app-details page for that package through a package: URI.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + resolveInfo.activityInfo.packageName));
        activity.startActivity(intent);
        // Closes the guide once the settings page is launched; openWebApp does the same after
        // starting the browser.
        finish();
    }

    public void openWebApp() {
        Intent intent = new Intent();
        // ACTION_VIEW with the BROWSABLE and DEFAULT categories lets any installed browser open
        // the page.
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse("http://www.homepage.example/webapp");
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }
}
