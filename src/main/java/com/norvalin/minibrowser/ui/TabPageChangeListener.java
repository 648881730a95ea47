package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.minibrowser.fragment.DownloadListFragment;

/**
 * Updates the title on page change; select-all shows only on page 0 with downloads.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final FileOrDownloadActivity activity;

    TabPageChangeListener(FileOrDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setBottomText((String) activity.pagerAdapter.getPageTitle(position));
        if (position == 0) {
            DownloadListFragment fr = activity.pagerAdapter
                    .getFirstFragment();
            // If the download fragment is not yet created, select-all keeps its visibility.
            if (fr != null) {
                if (fr.hasDownloads()) {
                    activity.setRightVisible(true);
                } else {
                    activity.setRightVisible(false);
                }
            }
        } else {
            activity.setRightVisible(false);
        }
    }

}
