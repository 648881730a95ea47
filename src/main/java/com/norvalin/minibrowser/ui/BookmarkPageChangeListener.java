/*
 * Keeps the title and the completion button in step with the two-page bookmark/history pager. Page
 * 0 shows the bookmark title, and page 1 shows the history title and always hides the button.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.minibrowser.R;

class BookmarkPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookMarkOrHistroyActivity pageActivity;
    BookmarkPageChangeListener(BookMarkOrHistroyActivity pageActivity) {
        this.pageActivity = pageActivity;
    }

    /**
     * Scrolling and scroll-state changes need no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position == 0){
            pageActivity.setMiddleText(pageActivity.getResources().getString(R.string.action_bookmark));
            // A null current page, or one with no items such as an empty bookmark list, hides the
            // button.
            if(pageActivity.pagerAdapter.getCurrentPage() != null
                    && pageActivity.pagerAdapter.getCurrentPage().getItemCount() > 0)
                pageActivity.setCompleteVisible(true);
            else
                pageActivity.setCompleteVisible(false);
        }else if(position == 1){
            pageActivity.setMiddleText(pageActivity.getResources().getString(R.string.action_history));
            pageActivity.setCompleteVisible(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
