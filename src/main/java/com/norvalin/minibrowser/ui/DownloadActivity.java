/*
 * Shows download tasks through DownloadAdapter and layers selection behavior onto the title bar's
 * edit, select-all and cancel states. onCreate registers a receiver for four download broadcast
 * actions and then turns broadcasting on in DownloadManager. onDestroy undoes both steps in
 * reverse order, so the two calls stay paired. isResumed follows the lifecycle, and the handler is
 * created in the constructor so it exists before onCreate runs.
 */
package com.norvalin.minibrowser.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalin.minibrowser.R;

/**
 * 功能：下载列表
 */
public class DownloadActivity extends TitleBarActivity {

	private ListView listView; //下载列表
	private LinearLayout emptyLayout;
	com.norvalin.minibrowser.adapters.DownloadAdapter adapter;
	
	private final int tabAll = 0;
	private final int tabDownloading = 1;
	private final int tabDone = 2;
	private final int tabFailed = 3;
	
	private boolean isShowing = false;
	/**
	 * True from onCreate/onResume until onPause/onDestroy.
	 */
	private boolean isResumed = true;
	private DownloadBroadcastReceiver receiver;
	
	Handler handler; 
	/**
	 * The handler is built at construction so it is ready before any lifecycle callback.
	 */
	public DownloadActivity() {
		handler = new DownloadHandler(this);
	}
	
	private void initTitleBar() {
	}
	
	private void bindListeners() {
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        emptyLayout.setOnClickListener(new DownloadClearClickListener(this));
    }

	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norvalin.minibrowser.download.start");
		filter.addAction("com.norvalin.minibrowser.download.update");
		filter.addAction("com.norvalin.minibrowser.download.success");
		filter.addAction("com.norvalin.minibrowser.download.failed");
		
		receiver = new DownloadBroadcastReceiver(this);
		registerReceiver(receiver, filter);
		// Broadcasting is enabled only after the receiver is registered, and onDestroy disables it
		// before unregistering.
		com.norvalin.minibrowser.download.DownloadManager.getInstance(this).setBroadcastEnabled(true);
	}
	
	public void setEmptyVisible(boolean visible) {
		if(visible) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void enterEditMode() {
		adapter.enterEditMode();
		super.enterEditMode();
	}
	
	/**
	 * The right title button stays visible only while the adapter still has tasks; emptyLayout is
	 * hidden on leaving edit mode.
	 */
	@Override
	public void exitEditMode() {
		if(adapter.getTaskCount() <= 0) {
			setRightVisible(false);
		} else {
			setRightVisible(true);
		}
		adapter.exitEditMode();
		setEmptyVisible(false);
		super.exitEditMode();
	}
	
	@Override
	public void showSelectAll() {
		// Clearing the selection also hides emptyLayout, the view carrying the clear click
		// listener.
		setEmptyVisible(false);
		adapter.cancelSelection();
		super.showSelectAll();
	}
	
	@Override
	public void showCancel() {
		// emptyLayout, which carries the clear click listener, is shown only while every task is
		// selected.
		setEmptyVisible(true);
		adapter.selectAll();
		super.showCancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_layout);
		listView = (ListView) findViewById(R.id.listview);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_view);
		// The adapter starts with null data.
		adapter = new com.norvalin.minibrowser.adapters.DownloadAdapter(this, null);
		listView.setAdapter(adapter);
		isResumed = true;
		initTitleBar();
		bindListeners();
		registerDownloadReceiver();
	}
	
	@Override
	protected void onDestroy() {
		com.norvalin.minibrowser.download.DownloadManager.getInstance(this).setBroadcastEnabled(false);
		unregisterReceiver(receiver);
		isResumed = false;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}
}
