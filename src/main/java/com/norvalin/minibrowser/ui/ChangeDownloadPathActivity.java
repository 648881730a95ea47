/*
 * Lets the user browse folders from the external storage root to pick one for downloads.
 * showFolder lists a folder as a '..' entry followed by its writable subfolders sorted by
 * FileNameComparator. Each item click or back press moves currentPath down or up and redraws the
 * list. Going up from the external storage root, or from a folder with no parent, closes the
 * screen. Confirm and cancel are handled by touch listeners given this activity, and both buttons
 * are hidden when the intent's 'file' extra is true.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.MenuAdapter;
import com.norvalin.minibrowser.data.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeDownloadPathActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
    private MenuAdapter folderAdapter;
    /**
     * Holds the folder currently shown; onItemClick and goUp change it before calling showFolder.
     */
    private String currentPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private ListView listView;
    TextView pathView;
    Button confirmButton;
    Button cancelButton;
    private boolean hideButtons = false;



    /**
     * 显示文件夹
     *
     * @param path 要显示的目录
     */
    private void showFolder(String path) {
        List<FileItem> entries = new ArrayList<FileItem>();
        List<FileItem> subFolders = null;

        subFolders = listSubFolders(path);
        // Position 0 is always this '..' entry with a null path, which is why onItemClick treats
        // position 0 as going up instead of reading a path.
        FileItem upEntry = new FileItem("..", null, R.drawable.ef_folder);
        pathView.setText(path);
        entries.add(upEntry);
        // listSubFolders returns null when nothing is writable, leaving '..' as the only entry.
        if (null != subFolders) {
            entries.addAll(subFolders);
        }
        folderAdapter = new MenuAdapter(this,
                R.layout.efm_menu_item, entries);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(this);

        listView.setSelection(0);
    }

    /**
     * 列出文件夹
     *
     * @param path 要列出的目录
     * @return 可写的子文件夹，没有时为null
     */
    private List<FileItem> listSubFolders(String path) {
        List<FileItem> folderList = null;
        NonHiddenFileFilter fileFilter = new NonHiddenFileFilter(this);
        File[] files = new File(path).listFiles(fileFilter);
        List<FileItem> tmpList = new ArrayList<FileItem>();
        if (files != null) {
            for (File file : files) {
                // 某些文件夹(如/system等等)只能查看,而无法写入,需要过滤掉,只显示可写的文件夹,因为下载的文件最终是可写到文件夹里的
                if (file != null && file.isDirectory()) {
                    try {
                        // Writability is tested by creating a temp file in the folder and deleting
                        // it; an IOException means the folder cannot be written, so it is skipped.
                        File tempFile = File.createTempFile("123456789", ".txt", new File(file.getPath()));
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }
                    } catch (IOException e) {
                        continue;
                    }
                    tmpList.add(new FileItem(file.getName(), file.getPath(),
                            R.drawable.ef_folder));
                }
            }
            // Null rather than an empty list is returned when the folder has no writable
            // subfolders or cannot be listed.
            if (tmpList != null && tmpList.size() > 0) {
                Collections.sort(tmpList, new FileNameComparator(this));
                folderList = tmpList;
            }
        }
        return folderList;
    }

    private void initTitleBar() {
        setSubtitleRes(R.string.download_change_loc);
        bindLeftDefault();
    }

    /**
     * 本地的控件
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.selectFolderList);
        pathView = (TextView) findViewById(R.id.selectedPath);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        cancelButton = (Button) findViewById(R.id.cancelBtn);

        if (hideButtons) {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        confirmButton.setOnTouchListener(new ChangePathConfirmTouchListener(this));
        cancelButton.setOnTouchListener(new ChangePathTouchListener(this));
    }

    /**
     * 如果当前目录是根目录或外部存储根目录就退出，其他的跳转到上级目录
     */
    private void goUp() {
        try {
            File currentFile = new File(currentPath);
            File parentFile = currentFile.getParentFile();
            if (null == parentFile) {
                finish();
            } else {
                // The external storage root acts as the top level: going up from it finishes the
                // screen instead of showing its parent.
                if (currentPath.equals(Environment.getExternalStorageDirectory()
                        .getAbsolutePath())) {
                    finish();
                } else {
                    currentPath = parentFile.getAbsolutePath();
                    showFolder(currentPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        goUp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_change_loc);
        // A true 'file' extra hides the confirm and cancel buttons; initViews reads this flag, so
        // it must be set first.
        hideButtons = getIntent().getBooleanExtra("file", false);
        initTitleBar();
        initViews();
        setupButtons();
        showFolder(currentPath);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the '..' entry; every other position maps to an adapter entry with a real
        // path.
        if (0 == position) {
            goUp();
        } else {
            try {
                // currentPath takes the entry's path first, and the list is redrawn only if that
                // path is a directory.
                currentPath = folderAdapter.getEntry(position).path;
                File file = new File(currentPath);
                if (null != file && file.isDirectory()) {
                    showFolder(currentPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
