/*
 * Base class for fragments hosted by MainActivity. onAttach stores the activity and the screen
 * height, and onCreateView inflates the subclass's layoutResId and reads optional "position" and
 * "city" arguments. It then calls initViews, loadData and setListeners in that order.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.ui.MainActivity;

public abstract class MainBaseFragment extends Fragment {
	protected View rootView;
	protected MainActivity activity;
	/**
	 * Subclasses must set this before onCreateView runs here; HomeFragment does so just before
	 * calling super.
	 */
	protected int layoutResId;

	protected SharedPreferences.Editor preferencesEditor;

	protected int screenHeight;
	protected int position = 0;
	protected String city = "";

	protected abstract void initViews();

	protected abstract void loadData();

	protected abstract void setListeners();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
		this.screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated before the hooks run, because each hook reads rootView.
		rootView = inflater.inflate(layoutResId, container, false);
		preferencesEditor = AppPreferences.getInstance(activity).getEditor();
		Bundle bundle = this.getArguments();
		if(bundle != null){
			position = bundle.getInt("position");
			// If the arguments lack "city", Bundle.getString returns null and replaces the empty
			// default; a missing "position" reads as 0.
			city = bundle.getString("city");
		}
		// Views must exist before loadData binds data to them; listeners are attached last.
		initViews();
		loadData();
		setListeners();
		return rootView;
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
