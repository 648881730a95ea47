/*
 * Page change listener for the file and download tabs. On each selection it sets the bottom text
 * to the page title. It shows the right-hand control only on page 0, and there only while the
 * download list fragment reports downloads.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.minibrowser.fragment.DownloadListFragment;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final FileOrDownloadActivity activity;

    TabPageChangeListener(FileOrDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setBottomText((String) activity.pagerAdapter.getPageTitle(position));
        if (position == 0) {
            DownloadListFragment downloads = activity.pagerAdapter
                    .getFirstFragment();
            // If page 0's fragment does not exist yet, the right-hand control's visibility is left
            // unchanged.
            if (downloads != null) {
                if (downloads.hasDownloads()) {
                    activity.setRightVisible(true);
                } else {
                    activity.setRightVisible(false);
                }
            }
        } else {
            // Any page other than 0 always hides the right-hand control.
            activity.setRightVisible(false);
        }
    }

}
