/*
 * Listens on a header's indicator checkbox. The header at position 0 sets the adapter's
 * showDownloading to the new checked state and any other header sets showFinished;
 * notifyDataSetChanged then redraws the list with that flag.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.CompoundButton;

class DownloadCheckListener implements CompoundButton.OnCheckedChangeListener {

	final DownloadAdapter adapter;
	final int position;

	DownloadCheckListener(DownloadAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (position == 0) {
			if (isChecked) {
				adapter.showDownloading = true;
			} else {
				adapter.showDownloading = false;
			}
		} else {
			if (isChecked) {
				adapter.showFinished = true;
			} else {
				adapter.showFinished = false;
			}
		}
		adapter.notifyDataSetChanged();
		
	}

}
