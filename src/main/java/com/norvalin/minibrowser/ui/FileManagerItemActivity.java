/*
 * Lists the files of one category that FileManagerActivity passes in the Type and Data extras,
 * showing them through FileListAdapter. Edit mode drives selection, delete-button state and
 * renaming, with the adapter and the title bar kept in step. The static instance and the public
 * handler let other code reach the current screen. Every exit path sets a result, and the caller
 * rescans on any result.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.ChooseState;
import com.norvalin.minibrowser.data.SelectableItem;

import java.io.File;
import java.util.List;

/**
 * 文件管理 列表
 *
 */
public class FileManagerItemActivity extends TitleBarActivity {

	/**
	 * Set in onCreate to the most recently created screen.
	 */
	public static FileManagerItemActivity instance; 

	private FileCategory fileType;
	List<SelectableItem> fileList;
	private ListView listView;
	com.norvalin.minibrowser.adapters.FileListAdapter adapter;

	/**
	 * Decides whether back leaves edit mode or closes the screen.
	 */
	boolean isEditing = false;

	/**
	 * Index into fileList of the entry renameItem updates.
	 */
	int selectedIndex = 0;

	private ImageView leftButton; 
	private ImageView rightButton;

	public Handler handler = new FileManagerItemHandler(this);

	/**
	 * The item's title holds the current path, its url the directory, and its iconUrl the new
	 * name. For example, title "/sd/dl/a.txt", url "/sd/dl" and iconUrl "b.txt" rename the file to
	 * "/sd/dl/b.txt". The list entry at selectedIndex is updated only if it is in the chosen
	 * state, and edit mode ends for any non-null item.
	 */
	void renameItem(SelectableItem selectableItem) {
		if (selectableItem != null) {
			File file = new File(selectableItem.getTitle());
			if (file != null && file.exists()) {
				if (!file.getName().equals(selectableItem.getIconUrl())) {
					File newFile = new File(selectableItem.getUrl() + File.separator
							+ selectableItem.getIconUrl());
					file.renameTo(newFile);
					if (fileList.get(selectedIndex).getState() == ChooseState.CHOOSED
							.getValue()) {
						fileList.get(selectedIndex).setTitle(newFile.getAbsolutePath());
					}
				}
			}
			exitEditMode();
		}
	}

	/**
	 * 初始化页面数据
	 */
	private void setupAdapter() {
		// For an empty list the adapter stays null, so the mode methods that call the adapter need
		// a non-empty list.
		if (fileList != null && fileList.size() > 0 && adapter == null) {
			adapter = new com.norvalin.minibrowser.adapters.FileListAdapter(this, fileList, fileType);
			adapter.setHandler(handler);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new FileManagerItemClickListener(this));
		}
	}

	/**
	 * 绑定监听
	 */
    private void bindListeners() {
        leftButton.setOnClickListener(new FileEditClickListener(this));
        rightButton.setOnClickListener(new FileItemActionClickListener(this));
    }

	/**
     * 初始化视图
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.fileList);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        showListOrEmpty();
    }

	private void setupTitle() {
		bindViews();
		if (fileType == FileCategory.Apk) {
			setSubtitleRes(R.string.file_apk);
		} else if (fileType == FileCategory.Picture) {
			setSubtitleRes(R.string.file_picture);
		} else if (fileType == FileCategory.Music) {
			setSubtitleRes(R.string.file_music);
		} else if (fileType == FileCategory.Video) {
			setSubtitleRes(R.string.file_video);
		} else if (fileType == FileCategory.Doc) {
			setSubtitleRes(R.string.file_doc);
		} else {
			setSubtitleRes(R.string.file_other);
		}
		
	}
	
	/**
	 * Shows both dividers and switches the delete button's enabled state and icon together.
	 */
	public void setButtonsEnabled(boolean enabled) {
		findViewById(R.id.divider).setVisibility(View.VISIBLE);
		findViewById(R.id.divider_vertical).setVisibility(View.VISIBLE);
		if (enabled) {
			leftButton.setEnabled(true);
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.file_item_delete_enable));
		} else {
			leftButton.setEnabled(false);
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.file_item_delete_disable));
		}
	}
	
	/**
	 * Compares the given string with file names, not full paths, and ignores entries whose file no
	 * longer exists.
	 */
	public boolean containsFileNamed(String path) {
		boolean result = false;
		for (SelectableItem selectableItem : fileList) {
			File file = new File(selectableItem.getTitle());
			if (file != null && file.exists()) {
				if (file.getName().equals(path)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	@Override
	protected void exitScreen() {
		setResult(RESULT_OK);
		super.exitScreen();
	}

	/**
	 * 进入编辑模式
	 */
	@Override
	public void enterEditMode() {
		isEditing = true;
		adapter.enterEditMode();
		super.enterEditMode();
	}

	/**
	 * 退出编辑模式
	 */
	@Override
	public void exitEditMode() {
		// Hides the dividers that setButtonsEnabled shows.
		findViewById(R.id.divider).setVisibility(View.GONE);
		findViewById(R.id.divider_vertical).setVisibility(View.GONE);
		isEditing = false;
		adapter.exitEditMode();
		super.exitEditMode();
	}

	@Override
	public void showSelectAll() {
		adapter.cancelEdit();
		super.showSelectAll();
	}

	@Override
	public void showCancel() {
		adapter.selectAll();
		super.showCancel();
	}

	/**
	 * 有文件时显示右侧按钮，否则显示空视图
	 */
	public void showListOrEmpty() {
		if (fileList != null && fileList.size() > 0) {
			setRightVisible(true);
		} else {
			findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			setRightVisible(false);
		}
	}

	/**
	 * 刷新视图
	 */
	public void refreshView() {
		// Calls the superclass directly, so the adapter's edit state is not cancelled as it is in
		// showSelectAll.
		super.showSelectAll();
	}

	@Override
	public void onBackPressed() {
		if (isEditing) {
			exitEditMode();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_file_manager_item_layout);
		// The default result is RESULT_CANCELED. exitScreen and back press set RESULT_OK, and either
		// result makes the caller rescan.
		setResult(RESULT_CANCELED);
		
		instance = this;
		
		// The unchecked cast assumes the Data extra is the list sent by FileManagerActivity.
		fileType = (FileCategory) getIntent().getSerializableExtra("Type");
		fileList = (List<SelectableItem>) getIntent().getSerializableExtra("Data");
		
		// setupTitle needs fileType, and setupAdapter needs the listView found by initViews.
		setupTitle();
		initViews();
		setupAdapter();
		bindListeners();
	}
}
