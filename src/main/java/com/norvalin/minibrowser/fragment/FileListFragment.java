/*
 * Shows how many files of each kind sit directly in the download and screenshot folders, and opens
 * a list screen for each kind. loadData and refresh read both folder paths from preferences,
 * falling back to storage defaults. They scan each folder into six lists and write the list sizes
 * into counters. onResume marks the lists to be cleared before the next scan and re-enables
 * category taps, which openCategory blocks after one launch. The host must be a
 * FileOrDownloadActivity, which receives the category screen's result.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.data.SelectableItem;
import com.norvalin.minibrowser.ui.FileManagerItemActivity;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;
import com.norvalin.minibrowser.widget.MyLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表
 */
public class FileListFragment extends BaseFragment {

    private SharedPreferences prefs;
    private TextView pathView;
    private FileOrDownloadActivity hostActivity;
    private TextView apkCountView;
    private TextView videoCountView;
    private TextView docCountView;
    private TextView otherCountView;
    private String screenshotPath;
    private String downloadPath;
    private MyLinearLayout apkLayout;
    private MyLinearLayout videoLayout;
    private MyLinearLayout docLayout;
    private MyLinearLayout otherLayout;
    private TextView pictureCountView;
    private TextView musicCountView;
    private MyLinearLayout pictureLayout;
    private MyLinearLayout musicLayout;
    /**
     * Set by onResume. The next scanDirectory call clears all six lists once, so the second folder
     * scanned in the same pass adds to the first.
     */
    private boolean needsRescan = false;
    /**
     * The six lists are created in initData and reused across scans; each holds SelectableItems
     * whose title is a file's absolute path.
     */
    private List<SelectableItem> apkFiles;
    private List<SelectableItem> pictureFiles;
    private List<SelectableItem> videoFiles;
    private List<SelectableItem> docFiles;
    private List<SelectableItem> musicFiles;
    private List<SelectableItem> otherFiles;

    /**
     * Guards openCategory so that repeated taps start only one category screen; onResume resets it
     * when the fragment is shown again.
     */
    private boolean launchingActivity = false;

    /**
     * Puts the matching FileCategory under "Type" and the group's current list under "Data", then
     * starts FileManagerItemActivity. The Serializable cast holds because initData creates each
     * list as an ArrayList.
     */
    void openCategory(FileGroup category) {
        if (launchingActivity) {
            return;
        }
        launchingActivity = true;
        Intent intent = new Intent(context, FileManagerItemActivity.class);
        if (category == FileGroup.Apk) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Apk);
            intent.putExtra("Data", (Serializable) apkFiles);
        } else if (category == FileGroup.Music) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Music);
            intent.putExtra("Data", (Serializable) musicFiles);
        } else if (category == FileGroup.Picture) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Picture);
            intent.putExtra("Data", (Serializable) pictureFiles);
        } else if (category == FileGroup.Video) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Video);
            intent.putExtra("Data", (Serializable) videoFiles);
        } else if (category == FileGroup.Doc) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Doc);
            intent.putExtra("Data", (Serializable) docFiles);
        } else if (category == FileGroup.Other) {
            intent.putExtra("Type", com.norvalin.minibrowser.ui.FileCategory.Other);
            intent.putExtra("Data", (Serializable) otherFiles);
        }
        // The request is started on the host activity, so the result for code 1000 goes to the
        // activity's onActivityResult, not to this fragment's.
        hostActivity.startActivityForResult(intent, 1000);
    }

    /**
     * Lists only the direct children of dir; subfolders fail the isFile test and are not descended
     * into.
     */
    private void scanDirectory(String dir) {
        // 遍历.
        if (needsRescan) {
            // Only the first scan after onResume clears the lists; refresh scans two folders, and
            // the screenshot folder's files must add to the download folder's.
            needsRescan = false;
            apkFiles.clear();
            pictureFiles.clear();
            videoFiles.clear();
            docFiles.clear();
            musicFiles.clear();
            otherFiles.clear();
        }

        File f = new File(dir);
        File[] files = f.listFiles();

        // listFiles returns null when dir is missing, is not a directory, or cannot be read; the
        // lists then keep their current contents.
        if (files == null)
            return;
        for (File file : files) {
            if (file != null && file.isFile()) {
                SelectableItem selectItem = new SelectableItem();
                // Each branch takes the text from the path's last dot, lowercases it, and checks
                // that it appears inside the extension string. The first match wins, and a file
                // that matches no string is not recorded. Example: /sdcard/Download/Song.MP3 gives
                // ".mp3", which is found in the music string, so the file goes to musicFiles. A
                // path with no dot skips every branch.
                if (file.getPath().contains(".")
                        && ".apk".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    apkFiles.add(selectItem);
                } else if (file.getPath().contains(".")
                        && ".avi, .rmvb, .rm, .flash, .mp4, .mid, .3gp".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    videoFiles.add(selectItem);
                } else if (file.getPath().contains(".")
                        && ".mp3, .aac, .wma".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    musicFiles.add(selectItem);
                } else if (file.getPath().contains(".")
                        && ".jpg, .jpeg, .gif, .png, .bmp".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    pictureFiles.add(selectItem);
                } else if (file.getPath().contains(".")
                        && ".html, .txt, .doc".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    docFiles.add(selectItem);
                } else if (file.getPath().contains(".")
                        && ".zip, .rar, .7z, .torrent, .exe".contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                    selectItem.setTitle(file.getAbsolutePath());
                    otherFiles.add(selectItem);
                }
            }
        }
    }

    /**
     * Writes each list's size as text into its counter; the lists are non-null once initData has
     * run.
     */
    private void updateCounts() {
        if (apkFiles != null) {
            apkCountView.setText(apkFiles.size() + "");
        }
        if (musicFiles != null) {
            musicCountView.setText(musicFiles.size() + "");
        }
        if (pictureFiles != null) {
            pictureCountView.setText(pictureFiles.size() + "");
        }
        if (videoFiles != null) {
            videoCountView.setText(videoFiles.size() + "");
        }
        if (docFiles != null) {
            docCountView.setText(docFiles.size() + "");
        }
        if (otherFiles != null) {
            otherCountView.setText(otherFiles.size() + "");
        }

    }

    @Override
    protected void initData() {
        // prefs is read by loadData and refresh; BaseFragment runs initData before loadData.
        prefs = AppPreferences.getInstance(context).getPrefs();
        apkFiles = new ArrayList<>();
        pictureFiles = new ArrayList<>();
        videoFiles = new ArrayList<>();
        docFiles = new ArrayList<>();
        musicFiles = new ArrayList<>();
        otherFiles = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        // The saved "download" preference wins; the first download directory is only the default.
        // If StorageUtils has no download directory, the field keeps its current value.
        if (StorageUtils.getDownloadDir(0) != null && prefs != null) {
            downloadPath = prefs.getString("download", StorageUtils.getDownloadDir(0).getAbsolutePath());
        }
        if (StorageUtils.getScreenShotDir() != null && prefs != null) {
            screenshotPath = prefs.getString("screenshot", StorageUtils.getScreenShotDir().getAbsolutePath());
        }
        // Both folders are required; if either path is unknown, nothing is scanned and the
        // counters are left as they are.
        if (downloadPath == null || screenshotPath == null) {
            return;
        }
        pathView.setText(downloadPath);
        // The download folder is scanned first, so any pending clear happens before the screenshot
        // folder's files are added.
        scanDirectory(downloadPath);
        scanDirectory(screenshotPath);
        updateCounts();
    }

    @Override
    public void findViews() {
        // Each cast must match the view type declared in file_list_layout, or a ClassCastException
        // is thrown here.
        pathView = (TextView) rootView.findViewById(R.id.download_path);
        apkCountView = (TextView) rootView.findViewById(R.id.apk_count);
        pictureCountView = (TextView) rootView.findViewById(R.id.picture_count);
        musicCountView = (TextView) rootView.findViewById(R.id.music_count);
        videoCountView = (TextView) rootView.findViewById(R.id.video_count);
        docCountView = (TextView) rootView.findViewById(R.id.doc_count);
        otherCountView = (TextView) rootView.findViewById(R.id.other_count);
        apkLayout = (MyLinearLayout) rootView.findViewById(R.id.apk_category);
        pictureLayout = (MyLinearLayout) rootView.findViewById(R.id.picture_category);
        videoLayout = (MyLinearLayout) rootView.findViewById(R.id.video_category);
        docLayout = (MyLinearLayout) rootView.findViewById(R.id.doc_category);
        musicLayout = (MyLinearLayout) rootView.findViewById(R.id.music_category);
        otherLayout = (MyLinearLayout) rootView.findViewById(R.id.other_category);
    }

    @Override
    protected void setListeners() {
        apkLayout.setOnClickListener(new ApkCategoryClickListener(FileListFragment.this));
        pictureLayout.setOnClickListener(new PictureCategoryClickListener(FileListFragment.this));

        musicLayout.setOnClickListener(new MusicCategoryClickListener(FileListFragment.this));

        videoLayout.setOnClickListener(new VideoCategoryClickListener(FileListFragment.this));

        docLayout.setOnClickListener(new DocCategoryClickListener(FileListFragment.this));

        // The download-path row has no field of its own; its listener opens the path chooser with
        // request code 1001.
        rootView.findViewById(R.id.download_dir_category).setOnClickListener(new DownloadPathClickListener(FileListFragment.this));

        otherLayout.setOnClickListener(new OtherCategoryClickListener(FileListFragment.this));

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is added to any other activity type;
        // openCategory starts its screen through this host.
        hostActivity = (FileOrDownloadActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before BaseFragment.onCreateView inflates layoutId.
        layoutId = R.layout.file_list_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No scan happens here; the reset takes effect on the next refresh, and category taps work
        // again.
        needsRescan = true;
        launchingActivity = false;
    }

    /**
     * Repeats loadData's steps, but it is public so that the host can rebuild the counts after
     * paths or files change.
     */
    public void refresh() {
        if (StorageUtils.getDownloadDir(0) != null && prefs != null) {
            downloadPath = prefs.getString("download",
                    StorageUtils.getDownloadDir(0).getAbsolutePath());
        }
        if (StorageUtils.getScreenShotDir() != null && prefs != null) {
            screenshotPath = prefs.getString("screenshot",
                    StorageUtils.getScreenShotDir().getAbsolutePath());
        }
        if (downloadPath == null || screenshotPath == null) {
            return;
        }
        pathView.setText(downloadPath);
        scanDirectory(downloadPath);
        scanDirectory(screenshotPath);
        updateCounts();
    }
}
