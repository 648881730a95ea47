/*
 * Binds the download screen: a header for a downloading section and one for a finished section,
 * plus one row per download in each. Section data, flags and row lookups come from
 * DownloadBaseAdapter. An int mode from DownloadEditMode decides whether rows show check marks,
 * and each DownloadItem's DownloadChoice status decides which check image is drawn. The row select
 * listeners and selectAll, cancelSelection and enterEditMode change selectedItems and
 * selectedCount together. deleteSelected removes every listed item from the database, the manager
 * or finished list, disk and notifications. Each bulk method ends with notifyDataSetChanged so
 * rows redraw from the new state.
 */
package com.norvalin.minibrowser.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.ViewHolderUtils;
import com.norvalin.minibrowser.download.DownloadChoice;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadItemDao;
import com.norvalin.minibrowser.download.DownloadManager;
import com.norvalin.minibrowser.download.FileType;
import com.norvalin.minibrowser.download.FileTypeUtils;
import com.norvalin.minibrowser.download.NotificationHelper;
import com.norvalin.minibrowser.fragment.DownloadListFragment;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends DownloadBaseAdapter {
	/**
	 * Points at the most recently constructed adapter; each constructor call overwrites it.
	 */
	public static DownloadAdapter instance = null;
	private Drawable runningDrawable, pausedDrawable;
	/**
	 * Starts at EXIT, so check marks stay hidden until enterEditMode or selectAll changes it;
	 * every other DownloadEditMode value shows them.
	 */
	private int mode = DownloadEditMode.EXIT.getValue();
	/**
	 * Changed by the row select listeners and the bulk methods. The listeners call
	 * setEmptyVisible(true) when it is above 0 and setEmptyVisible(false) otherwise.
	 */
	int selectedCount = 0;
	/**
	 * When this is null, the row select listeners cast context to DownloadActivity instead.
	 */
	DownloadListFragment selectionListener;
	List<DownloadItem> selectedItems;

	public DownloadAdapter(Activity activity,
			DownloadListFragment listener) {
		super(activity);
		instance = this;
		// context must be a FileOrDownloadActivity for the cast in deleteSelected. When listener
		// is null it must also be a DownloadActivity for the row listeners' cast.
		context = activity;
		selectionListener = listener;

		// The paused state shows pausedDrawable and the running state shows runningDrawable; see
		// getDownloadingView.
		runningDrawable = activity.getResources().getDrawable(
				R.drawable.pause_download_icon);
		pausedDrawable = activity.getResources().getDrawable(
				R.drawable.pending_download_icon);
		selectedItems = new ArrayList<DownloadItem>();
	}

	/**
	 * Header 0 heads the downloading section and shows getDownloadingCount; any other position
	 * shows getFinishedCount. The indicator's listener is replaced on every bind, so a recycled
	 * header toggles its own section.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.download_item_header_layout, null);
		}

		TextView titleTv = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.header_title);
		TextView income = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.header_download_income);
		CheckBox indicator = (CheckBox) ViewHolderUtils.findViewCached(view,
				R.id.indicator);
		titleTv.setText(labels[position]);

		if (position == 0) {
			income.setText(String.valueOf(getDownloadingCount()));
		} else {
			income.setText(String.valueOf(getFinishedCount()));
		}
		indicator
				.setOnCheckedChangeListener(new DownloadCheckListener(this,
						position));
		return view;
	}

	@Override
	public View getDownloadingView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.download_item_layout, null);
		}

		ImageView iconIv = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.download_icon);
		TextView titleTv = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.download_title);
		ProgressBar progressBar = (ProgressBar) ViewHolderUtils.findViewCached(
				view, R.id.progress_bar);
		TextView progressPercent = (TextView) ViewHolderUtils.findViewCached(
				view, R.id.progress_percent);
		ImageView stateIv = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.download_state);
		ImageView check = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.download_select);

		DownloadItem item = getDownloadingTask(position);
		check.setTag(item);

		String title = item.getName();
		int selected = item.getStatus();
		// Only EXIT hides the check mark. In every other mode, status CANCEL draws the unselected
		// image and any other status draws the selected one.
		if (DownloadEditMode.EXIT.getValue() == mode) {
			check.setVisibility(View.GONE);
		} else {
			check.setVisibility(View.VISIBLE);
			if (DownloadChoice.CANCEL.getCode() == selected) {
				check.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_unselected));
			} else {
				check.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_selected));
			}

		}
		String mimetype = item.getMimeType();
		// The type comes from the file name. A recognized type other than APK, MV, MUSIC or PIC
		// gets the generic icon. The MIME type counts only for an unrecognized name, where exactly
		// image/jpeg swaps the unknown icon for the picture icon.
		int type = FileTypeUtils.getFileType(title);
		if (type != FileType.UNKNOWN.getCode()) {
			if (type == FileType.APK.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_apk_icon));
			} else if (type == FileType.MV.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_movie_icon));
			} else if (type == FileType.MUSIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_music_icon));
			} else if (type == FileType.PIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_pic_icon));
			} else {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_other_icon));
			}
		} else {
			iconIv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.file_unknow_icon));
			if (!TextUtils.isEmpty(mimetype) && mimetype.equals("image/jpeg")) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_pic_icon));
			}
		}

		titleTv.setText(title);
		progressBar.setProgress(getProgress(item));
		progressPercent.setText(formatSize(item));

		if (item.isPaused()) {
			stateIv.setImageDrawable(pausedDrawable);
		} else {
			stateIv.setImageDrawable(runningDrawable);
		}

		// Both listeners are created on each bind so a recycled row acts on the item now shown.
		stateIv.setOnClickListener(new DownloadStateClickListener(this, item));
		check.setOnClickListener(new DownloadItemSelectListener(this, item,
				check));

		return view;
	}

	/**
	 * Same check and icon rules as getDownloadingView, except for recognized types outside APK,
	 * MV, MUSIC and PIC: there image/jpeg gives the picture icon and any other or empty MIME type
	 * the generic icon. No state button is bound here.
	 */
	@Override
	public View getFinishedView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.download_finish_layout, null);
		}

		ImageView iconIv = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.download_icon);
		TextView titleTv = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.download_title);
		TextView sizeTV = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.finish_size);
		ImageView check = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.finish_select);
		android.util.Log.i(">>>>>>>>>", "getFinishItemView iconIv ====== "
				+ iconIv);
		DownloadItem item = getFinishedTask(position);
		check.setTag(item);
		String title = item.getName();
		int selected = item.getStatus();
		if (DownloadEditMode.EXIT.getValue() == mode) {
			check.setVisibility(View.GONE);
		} else {
			check.setVisibility(View.VISIBLE);
			if (DownloadChoice.CANCEL.getCode() == selected) {
				check.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_unselected));
			} else {
				check.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_selected));
			}

		}
		String mimetype = item.getMimeType();
		int type = FileTypeUtils.getFileType(title);
		if (type != FileType.UNKNOWN.getCode()) {
			if (type == FileType.APK.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_apk_icon));
			} else if (type == FileType.MV.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_movie_icon));
			} else if (type == FileType.MUSIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_music_icon));
			} else if (type == FileType.PIC.getCode()) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_pic_icon));
			} else {
				if (!TextUtils.isEmpty(mimetype)) {
					if (mimetype.equals("image/jpeg")) {
						iconIv.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.file_pic_icon));
					} else {
						iconIv.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.file_other_icon));
					}
				} else {
					iconIv.setImageDrawable(context.getResources().getDrawable(
							R.drawable.file_other_icon));
				}
			}
		} else {
			iconIv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.file_unknow_icon));
			if (!TextUtils.isEmpty(mimetype) && mimetype.equals("image/jpeg")) {
				iconIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.file_pic_icon));
			}
		}
		titleTv.setText(title);
		// The size text is the downloaded byte count, not getFileSize.
		sizeTV.setText(String.valueOf(CommonUtils.formatFileSize(item
				.getDownloadedBytes())));

		check.setOnClickListener(new FinishedItemSelectListener(this, item,
				check));

		return view;
	}

	/**
	 * Works from the last selected item back to the first. Each item is stopped and its database
	 * row deleted. It is then dropped from DownloadManager if unfinished or from the finished list
	 * if done. The file at directory/name is deleted when a directory is set and the file exists,
	 * and the notification keyed by the item's name is cancelled. Then the selection is emptied,
	 * the activity's edit state reset and the list redrawn.
	 */
	public void deleteSelected() {
		DownloadItem item;
		for (int i = selectedItems.size() - 1; i >= 0; i--) {
			item = selectedItems.get(i);
			// 停止下载,更新数据库
			item.setRunning(false);
			DownloadItemDao.getInstance().delete(item);

			// isDownloadOk picks the list that holds the item: unfinished items are held by
			// DownloadManager, finished ones by getFinishedTasks.
			if (!item.isDownloadOk()) {
				DownloadManager.getInstance(context).removeItem(item);
			} else {
				getFinishedTasks().remove(item);
			}
			// 删除文件
			if (!TextUtils.isEmpty(item.getDirectory())) {
				File file = new File(item.getDirectory(), item.getName());
				if (file.exists()) {
					file.delete();
				}
			}
			// 移除桌面通知栏显示
			NotificationHelper.getInstance(context).cancelNotification(
					item.getName());
		}
		selectedItems.clear();
		// 重置下载编辑状态
		((FileOrDownloadActivity) context).resetState();
		// 刷新列表UI
		notifyDataSetChanged();
	}

	/**
	 * Keeps the check marks on screen (CANCEL is not EXIT) but unmarks every selected item and
	 * zeroes the count.
	 */
	public void cancelSelection() {
		mode = DownloadEditMode.CANCEL.getValue();
		DownloadItem item;
		for (int i = selectedItems.size() - 1; i >= 0; i--) {
			item = selectedItems.get(i);
			if (item != null) {
				item.setStatus(DownloadChoice.CANCEL.getCode());
			}
		}
		selectedItems.clear();
		selectedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Selects every row of both sections. For example, 3 downloading and 2 finished tasks give a
	 * selectedItems of 5, each with status CHOOSED, and a selectedCount of 5.
	 */
	public void selectAll() {
		mode = DownloadEditMode.SELECT_ALL.getValue();
		selectedItems.clear();
		selectedItems.addAll(getDownloadingTasks());
		selectedItems.addAll(getFinishedTasks());
		int size = selectedItems.size();
		DownloadItem item;
		for (int i = size - 1; i >= 0; i--) {
			item = selectedItems.get(i);
			if (item != null) {
				item.setStatus(DownloadChoice.CHOOSED.getCode());
			}
		}
		selectedCount = size;
		notifyDataSetChanged();
	}

	/**
	 * Same clearing as cancelSelection, but with mode ENTER_EDIT, so the check marks appear with
	 * none selected.
	 */
	public void enterEditMode() {
		mode = DownloadEditMode.ENTER_EDIT.getValue();
		DownloadItem item;
		for (int i = selectedItems.size() - 1; i >= 0; i--) {
			item = selectedItems.get(i);
			if (item != null) {
				item.setStatus(DownloadChoice.CANCEL.getCode());
			}
		}
		selectedItems.clear();
		selectedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Hides the check marks and zeroes the count but leaves selectedItems and item statuses as
	 * they are; enterEditMode clears them on the next entry.
	 */
	public void exitEditMode() {
		mode = DownloadEditMode.EXIT.getValue();
		selectedCount = 0;
		notifyDataSetChanged();
	}
}
