/*
 * Pages through the activity's prebuilt guide views. It adds each view when it comes into range
 * and removes it when it leaves. On the last page it wires the start button to itself, so a tap
 * saves the first-start marker, opens the main screen and closes the guide.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norvalin.minibrowser.R;

/**
 * Shows the guide pages; the button on the last page saves the start marker and opens the main
 * screen.
 */
class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {
    final SplashActivity activity;

    GuidePagerAdapter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as instantiateItem returns it, so identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        // The views belong to the activity and are reused, so they are added here and removed in
        // destroyItem.
        container.addView(page);
        // For example, with 3 pages only position 2 binds the button. It is bound again each time
        // that page is rebuilt, so the stored button always belongs to the attached view.
        if (position == getCount() - 1) {
            activity.button = (Button) page.findViewById(R.id.guide_start);
            activity.button.setOnClickListener(this);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The marker is saved before the main screen starts. finish then takes the guide off the
        // back stack.
        activity.saveFirstStart();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
