package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.fragment.BookMarkFragment;

import java.util.ArrayList;

/**
 * Pager adapter over either fragment classes (a new instance per page, titled by the bookmark and
 * history tab names) or a given list of fragments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private Class<Fragment>[] fragmentClasses;
    private ArrayList<Fragment> fragments;
    private String[] titles;
    private BookMarkFragment bookmarkPage;

    public TabPagerAdapter(Context context, FragmentManager fm, Class... fragmentClasses) {
        super(fm);
        this.fragmentClasses = fragmentClasses;
        // Only this constructor sets titles; the list constructor falls back to the superclass
        // title, which is null.
        titles = context.getResources().getStringArray(R.array.bookmark_history_tabs);
    }

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Exactly one of fragments and fragmentClasses is set, depending on the constructor used.
        return fragments != null ? fragments.size() : fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        try {
            // Needs a public no-argument constructor; if that fails the stack trace is printed and
            // null is returned.
            return fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have an entry for every page.
        return titles != null ? titles[position] : super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses fragments already held by the manager without calling
        // getItem, so the bookmark page is captured here, where restored pages also pass.
        Object page = super.instantiateItem(container, position);
        if (page instanceof BookMarkFragment) {
            bookmarkPage = (BookMarkFragment) page;
        }
        return page;
    }

    /**
     * The bookmark page, the only page with an edit state, or null before it is made. The pager
     * makes it before it reports a page change, and paging is locked while it edits.
     */
    public BookMarkFragment getCurrentFragment() {
        return bookmarkPage;
    }

    /**
     * Same as getCurrentFragment.
     */
    public BookMarkFragment getCurrentPage() {
        return getCurrentFragment();
    }
}
