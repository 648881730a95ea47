/*
 * Sorts the files in the download directory into six categories by extension, shows each
 * category's count, and opens FileManagerItemActivity with the chosen category's list. The
 * directory comes from the download preference, with the first download directory from
 * StorageUtils as the default. Returning from the item screen sets needsRescan, so the next scan
 * empties the six lists before refilling them. isLaunching blocks a second launch until that
 * result arrives. The lists are allocated in onCreate before the first refreshFiles, which fills
 * them.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.data.SelectableItem;
import com.norvalin.minibrowser.widget.MyLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends TitleBarActivity {
	
	private TextView pathView; //路径
	
	private MyLinearLayout otherLayout;
	private TextView otherCountView;
	
	private MyLinearLayout docLayout;
	private TextView docCountView;
	
	private MyLinearLayout videoLayout;
	private TextView videoCountView;
	
	private MyLinearLayout musicLayout;
	private TextView musicCountView;
	
	private MyLinearLayout pictureLayout;
	private TextView pictureCountView;
	
	private MyLinearLayout apkLayout;
	private TextView apkCountView;
	
	private SharedPreferences prefs;
	private String currentPath; //当前目录
	
	private List<SelectableItem> apkList;
	private List<SelectableItem> pictureList;
	private List<SelectableItem> videoList;
	private List<SelectableItem> docList;
	private List<SelectableItem> musicList;
	private List<SelectableItem> otherList;
	
	/**
	 * Without clearing, a rescan would append every file a second time; the first scan runs on
	 * freshly created empty lists.
	 */
	private boolean needsRescan = false;
	
	/**
	 * Set on launch and reset only in onActivityResult, so repeated taps open a single item
	 * screen.
	 */
	private boolean isLaunching = false;
	
	/**
	 * Sends the category and its list as extras under Type and Data; the Serializable cast relies
	 * on the lists being ArrayLists. Request code 1000 is not checked on return.
	 */
	void openCategory(FileCategory type) {
		if(isLaunching) return;
		isLaunching = true;
		Intent itemIntent = new Intent(FileManagerActivity.this, FileManagerItemActivity.class);
		if (type == FileCategory.Apk) {
			itemIntent.putExtra("Type", FileCategory.Apk);
			itemIntent.putExtra("Data", (Serializable)apkList);
		} else if (type == FileCategory.Music) {
			itemIntent.putExtra("Type", FileCategory.Music);
			itemIntent.putExtra("Data", (Serializable)musicList);
		} else if (type == FileCategory.Picture) {
			itemIntent.putExtra("Type", FileCategory.Picture);
			itemIntent.putExtra("Data", (Serializable)pictureList);
		} else if (type == FileCategory.Video) {
			itemIntent.putExtra("Type", FileCategory.Video);
			itemIntent.putExtra("Data", (Serializable)videoList);
		} else if (type == FileCategory.Doc) {
			itemIntent.putExtra("Type", FileCategory.Doc);
			itemIntent.putExtra("Data", (Serializable)docList);
		} else if (type == FileCategory.Other) {
			itemIntent.putExtra("Type", FileCategory.Other);
			itemIntent.putExtra("Data", (Serializable)otherList);
		}
		startActivityForResult(itemIntent, 1000);
	}
	
	/**
	 * Reads only the direct children of path and skips subdirectories. A missing or unreadable
	 * path gives null from listFiles, leaving the lists empty.
	 */
	private void scanDirectory(String path) {
		if(needsRescan) {
			needsRescan = false;
			apkList.clear();
            pictureList.clear();
            videoList.clear();
            docList.clear();
            musicList.clear();
            otherList.clear();
		}
		
		File rootDir = new File(path);
		File[] files = rootDir.listFiles();

	    if (files != null) {
	    	for (File f : files) {
	    		if (null != f && f.isFile()) {
	    			SelectableItem item = new SelectableItem();
	    			// The extension is taken from the last dot, lowercased and looked up in each
	    			// category string, and the first match wins in the order apk, video, music,
	    			// picture, doc, other. For example, "/sd/a.MP4" gives ".mp4", which falls
	    			// under video. Files matching no category are left out, and each stored title
	    			// is the absolute path.
	    			if (f.getPath().contains(".") && ".apk".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//安装包
		    			item.setTitle(f.getAbsolutePath());
		    			apkList.add(item);
		    		} else if (f.getPath().contains(".") && ".avi, .rmvb, .rm, .flash, .mp4, .mid, .3gp".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//视频
		    			item.setTitle(f.getAbsolutePath());
		    			videoList.add(item);
		    		} else if (f.getPath().contains(".") && ".mp3, .aac, .wma".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//音频
		    			item.setTitle(f.getAbsolutePath());
		    			musicList.add(item);
		    		} else if (f.getPath().contains(".") && ".jpg, .jpeg, .gif, .png, .bmp".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//图片
		    			item.setTitle(f.getAbsolutePath());
		    			pictureList.add(item);
		    		} else if (f.getPath().contains(".") && ".html, .txt, .doc".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//文档
		    			item.setTitle(f.getAbsolutePath());
		    			docList.add(item);
		    		} else if (f.getPath().contains(".") && ".zip, .rar, .7z, .torrent, .exe".contains(f.getPath().toLowerCase().substring(f.getPath().lastIndexOf(".")))) {
		    			//压缩 其他
		    			item.setTitle(f.getAbsolutePath());
		    			otherList.add(item);
		    		}
	    		}
	    	}
	    }
	}
	
	/**
	 * Counts are set as text from the list sizes after each scan.
	 */
	private void showCounts() {
        if (apkList != null) {
        	apkCountView.setText(apkList.size() + "");
        }
        if (musicList != null) {
        	musicCountView.setText(musicList.size() + "");
        }
        if (pictureList != null) {
        	pictureCountView.setText(pictureList.size() + "");
        }
        if (videoList != null) {
        	videoCountView.setText(videoList.size() + "");
        }
        if (docList != null) {
        	docCountView.setText(docList.size() + "");
        }
        if (otherList != null) {
        	otherCountView.setText(otherList.size() + "");
        }
	}
    
	/**
	 * The preference is reread on every refresh, so a changed download path is picked up when
	 * returning from the item screen. If no directory or preferences are available, currentPath
	 * keeps its previous value; if it was never set, nothing is scanned or shown.
	 */
	private void refreshFiles() {
		if(StorageUtils.getDownloadDir(0) != null && prefs != null) {
        	currentPath = prefs.getString("download", (StorageUtils.getDownloadDir(0)).getAbsolutePath());
        }
    	if(currentPath != null) {
	    	pathView.setText(currentPath);
	    	scanDirectory(currentPath);
	    	showCounts();
    	}
	}
    
    private void bindListeners() {
        apkLayout.setOnClickListener(new ApkFilterClickListener(this));
        pictureLayout.setOnClickListener(new PictureFilterClickListener(this));
        musicLayout.setOnClickListener(new MusicFilterClickListener(this));
        videoLayout.setOnClickListener(new VideoFilterClickListener(this));
        docLayout.setOnClickListener(new DocFilterClickListener(this));
        // This button is looked up directly, without a stored field.
        findViewById(R.id.set_download_path).setOnClickListener(new ChangeDownloadPathClickListener(this));
        otherLayout.setOnClickListener(new OtherFilterClickListener(this));
    }

    private void initViews() {
        pathView = (TextView) findViewById(R.id.current_path);
        apkCountView = (TextView) findViewById(R.id.text_count_apk);
        pictureCountView = (TextView) findViewById(R.id.text_count_picture);
        musicCountView = (TextView) findViewById(R.id.text_count_music);
        videoCountView = (TextView) findViewById(R.id.text_count_video);
        docCountView = (TextView) findViewById(R.id.text_count_doc);
        otherCountView = (TextView) findViewById(R.id.text_count_other);
        apkLayout = (MyLinearLayout) findViewById(R.id.apk_layout);
        pictureLayout = (MyLinearLayout) findViewById(R.id.picture_layout);
        videoLayout = (MyLinearLayout) findViewById(R.id.video_layout);
        docLayout = (MyLinearLayout) findViewById(R.id.doc_layout);
        musicLayout = (MyLinearLayout) findViewById(R.id.music_layout);
        otherLayout = (MyLinearLayout) findViewById(R.id.other_layout);
    }
    
    private void setupTitle() {
		setSubtitleRes(R.string.file_manager);
		bindLeftDefault();
	}
	
	/**
	 * Any returning result, whatever its code, triggers a full rescan and releases the launch
	 * guard. For example, after a file is deleted on the item screen, the lists are rebuilt and
	 * the counts drop.
	 */
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        needsRescan = true;
        isLaunching = false;
        refreshFiles();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_file_manager_layout);
		prefs = com.norvalin.minibrowser.controller.AppPreferences
				.getInstance(this).getPrefs();
		
		apkList = new ArrayList<SelectableItem>();
    	pictureList = new ArrayList<SelectableItem>();
    	videoList = new ArrayList<SelectableItem>();
    	docList = new ArrayList<SelectableItem>();
    	musicList = new ArrayList<SelectableItem>();
    	otherList = new ArrayList<SelectableItem>();
    	// initViews must precede refreshFiles, which writes to pathView and the count views.
    	setupTitle();
    	initViews();
    	refreshFiles();
    	bindListeners();
	}
}
