/*
 * Pause and resume control for a download row's state icon. A running unfinished item is only
 * marked paused. A paused one is unpaused and resumed through DownloadManager. If it has no known
 * file size, a copy first replaces it in the manager and the copy is resumed instead.
 */
package com.norvalin.minibrowser.adapters;

import android.view.View;

import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadManager;

class DownloadStateClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	final DownloadItem item;

	DownloadStateClickListener(DownloadAdapter adapter,
			DownloadItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		// Unfinished means fewer bytes than the file size, or a size of 0 or less. For example, 40
		// of 100 bytes passes, while 100 of 100 makes the click do nothing.
		if (item.getDownloadedBytes() < item.getFileSize()
				|| item.getFileSize() <= 0) {// 未下载完成
			DownloadItem newItem = null;
			if (item.isPaused()) { // 暂停
				item.setPaused(!item.isPaused());
				if (!item.hasFileSize()) {
					// 先对旧的DownloadItem进行备份
					try {
						newItem = item.copyItem();
					} catch (CloneNotSupportedException e) {

					}
					if (newItem != null) {
						// 备份成功，再删除旧的DownloadItem
						DownloadManager.getInstance(adapter.context)
								.replaceItem(item, newItem);
						adapter.notifyDataSetChanged();
						// 重新下载
						DownloadManager.getInstance(adapter.context)
								.resumeDownload(newItem);
					}
				} else {
					DownloadManager.getInstance(adapter.context).resumeDownload(
							item);
				}

			} else {
				item.setPaused(!item.isPaused());
			}

			adapter.notifyDataSetChanged();

		}
	}

}
