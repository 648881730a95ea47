/*
 * Click handler for a finished download row's check mark, mirroring DownloadItemSelectListener. It
 * flips the item between DownloadChoice CANCEL and CHOOSED, adds it to or removes it from the
 * adapter's shared selectedItems, adjusts selectedCount, and swaps the row's check image without a
 * full redraw.
 */
package com.norvalin.minibrowser.adapters;

import android.view.View;
import android.widget.ImageView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.DownloadChoice;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.ui.DownloadActivity;

class FinishedItemSelectListener implements View.OnClickListener{

	final DownloadAdapter adapter;
	final DownloadItem item;
	final ImageView iconView;

	FinishedItemSelectListener(DownloadAdapter adapter, DownloadItem item,
			ImageView view) {
		this.adapter = adapter;
		this.item = item;
		this.iconView = view;

	}

	@Override
	public void onClick(View v) {
		// Any status other than CANCEL is treated as selected, so one click on such a row
		// unselects it.
		if (DownloadChoice.CANCEL.getCode() == item.getStatus()) {
			item.setStatus(DownloadChoice.CHOOSED.getCode());
			// Membership is checked before each add or remove, so repeated clicks keep
			// selectedCount equal to the list size. For example, a select followed by an unselect
			// returns the count to its earlier value.
			if (!adapter.selectedItems.contains(item)) {
				adapter.selectedItems.add(item);
				adapter.selectedCount++;
			}
			iconView.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_selected));

		} else {
			item.setStatus(DownloadChoice.CANCEL.getCode());
			if (adapter.selectedItems.contains(item)) {
				adapter.selectedItems.remove(item);
				adapter.selectedCount--;
			}
			iconView.setImageDrawable(adapter.context.getResources()
					.getDrawable(R.drawable.file_unselected));
		}

		// Any selection shows the empty-state control on the fragment (on DownloadActivity, which
		// has none); none hides it.
		if (adapter.selectedCount > 0) {//选中
			if (adapter.selectionListener != null) {
				adapter.selectionListener.setEmptyVisible(true);
			} else {
				((DownloadActivity) adapter.context).setEmptyVisible(true);
			}
		} else {
			if (adapter.selectionListener != null) {
				adapter.selectionListener.setEmptyVisible(false);
			} else {
				((DownloadActivity) adapter.context).setEmptyVisible(false);
			}
		}
		
	}


}
