/*
 * Each page view is built fresh from its word list when the pager asks for it and removed when
 * dropped. The view itself serves as the pager's key object.
 */
package com.norvalin.minibrowser.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.minibrowser.data.NetData.HotWordData;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.widget.HotWordLinearLayout;

import java.util.List;

/**
 * Endless pager over the hot-word pages: position p shows page p % pages.
 */
public class HotWordAdapter extends PagerAdapter {
    private final MainActivity activity;
    private final List<List<HotWordData>> pages;

    public HotWordAdapter(MainActivity activity, List<List<HotWordData>> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A huge count makes the pages seem endless. An empty list gives zero pages, which also
        // keeps position % size from dividing by zero.
        return pages.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 word pages, position 7 shows page 7 % 3 = 1.
        HotWordLinearLayout page = HotWordLinearLayout.create(activity,
                pages.get(position % pages.size()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager rebuild every page on each data change.
        return POSITION_NONE;
    }
}
