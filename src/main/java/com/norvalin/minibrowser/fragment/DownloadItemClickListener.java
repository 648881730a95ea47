/*
 * Opens a finished download when its row is tapped in the download list. Rows whose item is not a
 * DownloadItem, and downloads that are not complete, are ignored. An existing APK file goes to
 * DownLoadService for installing, and any other existing file goes to CommonUtils.openFile. A
 * missing file brings up a dialog whose buttons are DismissDialogListener and
 * ReloadDownloadClickListener.
 */
package com.norvalin.minibrowser.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListFragment downloadListFragment;

    DownloadItemClickListener(DownloadListFragment downloadListFragment) {
        this.downloadListFragment = downloadListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter's item is checked by type below, and anything that is not a DownloadItem
        // does nothing.
        Object object = downloadListFragment.adapter.getItem(position);

        if (object instanceof DownloadItem) {
            DownloadItem item = (DownloadItem) object;

            if (!item.isDownloadOk()) {
                return;
            }

            try {
                String mimeType = item.getMimeType();

                File file = new File(item.getDirectory(), item.getName());
                if (file.exists()) {
                    // The extension is the text after the last dot, lower-cased. For report.PDF it
                    // is pdf. With no dot, lastIndexOf gives -1, so the whole name is used.
                    String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // When the extension maps to no known type, the MIME type stored on the item
                    // is used instead.
                    if (TextUtils.isEmpty(type)) {
                        type = mimeType;
                    }
                    // APK files are not opened directly. They go to DownLoadService with the
                    // install action and the absolute path as an extra.
                    if (type.equals("application/vnd.android.package-archive")) {
                        Intent intent = new Intent(downloadListFragment.context, DownLoadService.class);
                        intent.setAction("com.norvalin.minibrowser.install_apk");
                        intent.putExtra("key_install_apk", file.getAbsolutePath());
                        downloadListFragment.context.startService(intent);
                    } else {
                        CommonUtils.openFile(file, downloadListFragment.context, type);
                    }
                } else {
                    // The file is gone from disk. The dialog offers to dismiss, or to download it
                    // again from the item's URL.
                    new CustomDialog.Builder(downloadListFragment.context).setTitle(R.string.download_already_deleted)
                            .setMessage(R.string.delete_down_item)
                            .setNegativeButton(R.string.i_know, new DismissDialogListener(this))
                            .setPositiveButton(R.string.reload_to_download, new ReloadDownloadClickListener(this, item)).create().show();
                }
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed activity can handle this file type. The user sees a
                // toast instead.
                Toast.makeText(downloadListFragment.context, downloadListFragment.getResources()
                        .getString(R.string.openfile_app_noexist), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
