/*
 * Pager adapter for the download screen's tabs. It creates one fragment per class passed to the
 * constructor, titles pages from a string array, and records each page's fragment tag so callers
 * can fetch the live download-list and file-list fragments. instantiateItem swaps a fragment that
 * the FragmentManager already holds for a fresh instance. saveState and restoreState carry the tag
 * list across recreation in place of the superclass state.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.fragment.DownloadListFragment;
import com.norvalin.minibrowser.fragment.FileListFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private Class<Fragment>[] fragmentClasses;
	private String[] titles;

	/**
	 * Bundle key under which saveState stores the tag list and restoreState reads it back.
	 */
	private final String stateKey = "key_fragment_tags";
	/**
	 * Entry i holds the tag of the fragment at pager position i; filled by instantiateItem and
	 * restoreState.
	 */
	private ArrayList<String> fragmentTags;

	public FragmentTabAdapter(Context context, FragmentManager fm,
			Class... fragmentClasses) {
		super(fm);
		fragmentManager = fm;
		this.fragmentClasses = fragmentClasses;
		titles = context.getResources().getStringArray(
				R.array.download_tabs_lables);
		fragmentTags = new ArrayList<String>();
	}

	private static String makeFragmentTag(int viewPagerId, long id) {
		// Matches the tag format FragmentPagerAdapter gives its fragments, e.g. pager id 5 and
		// item 0 give android:switcher:5:0, so the lookup in instantiateItem finds a cached
		// fragment.
		return "android:switcher:" + viewPagerId + ":" + id;
	}

	public DownloadListFragment getFirstFragment() {
		if (fragmentTags == null)
			return null;
		// Casts the first recorded page to DownloadListFragment; its tag exists only after
		// instantiateItem or restoreState has run.
		return (DownloadListFragment) fragmentManager
				.findFragmentByTag(fragmentTags.get(0));
	}

	public FileListFragment getSecondFragment() {
		if (fragmentTags == null || fragmentTags.size() < 2)
			return null;
		return (FileListFragment) fragmentManager
				.findFragmentByTag(fragmentTags.get(1));
	}

	@Override
	public int getCount() {
		return fragmentClasses.length;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// Each call builds a new instance through the no-argument constructor and returns null
			// if that fails.
			return fragmentClasses[position].newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);// 返回该Fragment
		String tag = fragment.getTag();
		long itemId = getItemId(position);
		String switcherTag = makeFragmentTag(container.getId(), itemId);
		// 每次在instantiateItem的时候判断一下，fragmentPagerAdapter是否缓存过fragment。
		if (fragment != null
				&& fragmentManager.findFragmentByTag(switcherTag) != null) {
			// When the manager already holds a fragment under the switcher tag, it is removed and
			// replaced by a new instance under the same tag in one transaction, committed even
			// after state has been saved.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(fragment);// remove原来的Fragment
			fragment = getItem(position);// 重新getItem()新的Fragment
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment);
			ft.commitAllowingStateLoss();
		}
		// Overwrites an existing entry for this position or inserts a new one; add at a position
		// needs that position to be no greater than the list size.
		if (fragmentTags.size() > position && fragmentTags.get(position) != null)
			fragmentTags.set(position, tag);
		else
			fragmentTags.add(position, tag);
		return fragment;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (null != state) {
			Bundle bundle = (Bundle) state;
			ArrayList<String> tags = bundle.getStringArrayList(stateKey);
			int size = tags.size();
			// The saved tags replace the current list entirely.
			fragmentTags.clear();
			for (int i = 0; i < size; i++) {
				fragmentTags.add(i, tags.get(i));
			}
		}
	}

	@Override
	public Parcelable saveState() {
		Parcelable state = null;
		// fragmentTags is set in the constructor and never set to null here, so the Bundle branch
		// is the one taken.
		if (fragmentTags == null) {
			state = super.saveState();
		} else {
			Bundle bundle = new Bundle();
			bundle.putStringArrayList(stateKey, fragmentTags);
			state = bundle;
		}
		return state;
	}
}
