/*
 * Shows download tasks in a list and keeps them current by listening for download broadcasts.
 * onAttach stores the host activity and onCreate picks the layout. findViews builds the adapter,
 * and setListeners, which needs the views found there, attaches the click handlers and registers
 * the receiver. onDestroy undoes that registration. The other public methods let the host activity
 * enter or leave an edit mode: there the adapter selects items and the emptyView, when clicked,
 * deletes the selection.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.DownloadAdapter;
import com.norvalin.minibrowser.download.DownloadManager;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

public class DownloadListFragment extends BaseFragment {

	/**
	 * Package-visible so DownloadHandler and the listeners in this package can reach it. It stays
	 * null until findViews runs.
	 */
	DownloadAdapter adapter;

	private ListView listView;

	private FileOrDownloadActivity activity;

	/**
	 * These codes match the msg.what values DownloadReceiver sends and DownloadHandler handles; 2
	 * there means finished.
	 */
	private final int startMessage = 0;

	private final int updateMessage = 1;

	private final int successMessage = 2;

	private final int failedMessage = 3;
	private final int dataSetChangedMessage = 4;
	private LinearLayout emptyView;
	private DownloadReceiver downloadReceiver;

	private boolean initialized = false;

	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only these five broadcast actions reach DownloadReceiver, which is built with this
		// fragment.
		filter.addAction("com.norvalin.minibrowser.download.start");
		filter.addAction("com.norvalin.minibrowser.download.update");
		filter.addAction("com.norvalin.minibrowser.download.success");
		filter.addAction("com.norvalin.minibrowser.download.failed");
		filter.addAction("com.norvalin.minibrowser.notifydatasetchanged");

		downloadReceiver = new DownloadReceiver(this);
		context.registerReceiver(downloadReceiver, filter);
		// The manager sends broadcasts only while a receiver is registered. onDestroy turns both
		// off together.
		DownloadManager.getInstance(context).setBroadcastEnabled(true);
	}

	public void setEmptyVisible(boolean visible) {
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Built as a field initializer, so it uses the Looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new DownloadHandler(this);

	@Override
	protected void loadData() {
	}

	@Override
	protected void findViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		// The adapter is given the host activity, so onAttach must already have run.
		adapter = new DownloadAdapter(activity, this);
		listView.setAdapter(adapter);
		// The activity's right-hand button shows only while there are tasks.
		if (adapter.getTaskCount() > 0) {
			activity.setRightVisible(true);
		} else {
			activity.setRightVisible(false);
		}
		emptyView = (LinearLayout) rootView
				.findViewById(R.id.empty_view);
	}

	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
		// The emptyView serves as the clear button: a click deletes whatever the adapter has
		// selected.
		emptyView.setOnClickListener(new ClearDownloadsClickListener(this));

		registerDownloadReceiver();
	}

	/**
	 * 清除下载记录
	 */
	public void clearDownloads() {
		// Clearing only enters edit mode here. The delete happens later, through
		// ClearDownloadsClickListener.
		adapter.enterEditMode();
	}

	public void hideEmptyAndPause() {
		setEmptyVisible(false);
		// Hides the clear view and drops the selection.
		adapter.cancelSelection();
	}

	public void showEmptyAndResume() {
		setEmptyVisible(true);
		// Shows the clear view and selects every item.
		adapter.selectAll();
	}

	// Updates the activity's empty state from the task count and leaves edit mode.
	public void refreshEmptyState() {
		if (adapter.getTaskCount() <= 0) {
			activity.setRightVisible(false);
		} else {
			activity.setRightVisible(true);
		}
		// Leaves edit mode and hides the clear view, whatever the count is.
		adapter.exitEditMode();
		setEmptyVisible(false);
	}

	public boolean hasDownloads() {
		return adapter.getTaskCount() > 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FileOrDownloadActivity) activity;
	}

	public DownloadListFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_download_list;
	}

	@Override
	public void onDestroy() {

		// Broadcasting is turned off before the receiver is unregistered, so the manager stops
		// sending first.
		DownloadManager.getInstance(context).setBroadcastEnabled(false);
		context.unregisterReceiver(downloadReceiver);

		super.onDestroy();
	}
}
