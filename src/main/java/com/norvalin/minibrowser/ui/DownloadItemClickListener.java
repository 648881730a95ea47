/*
 * Tap handler for the download list that opens a completed download. It first checks that the file
 * exists, then picks a MIME type from the file's extension or, failing that, the item's stored
 * type. An APK is handed to the download service to install, and any other type goes to
 * CommonUtils.openFile. A missing file brings up a dialog that offers to download the item again
 * through DownloadRetryClickListener.
 */
package com.norvalin.minibrowser.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.dialog.CustomDialog.Builder;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadActivity activity;

    DownloadItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter can return objects other than DownloadItem; such rows, and downloads not yet
        // complete, ignore the tap.
        Object obj = activity.adapter.getItem(position);
        if (obj instanceof DownloadItem) {
            DownloadItem item = (DownloadItem) obj;
            if (item.isDownloadOk()) {
                try {
                    String mime = item.getMimeType();
                    // The path is rebuilt from the item's directory and name, so a file renamed or
                    // moved elsewhere counts as missing.
                    File file = new File(item.getDirectory(), item.getName());
                    if (file.exists()) {
                        // The extension is the text after the last dot, lower-cased: "Report.PDF"
                        // gives "pdf". A name with no dot has lastIndexOf -1, so substring(0) uses
                        // the whole name as the extension.
                        String filemime = MimeTypeMap
                                .getSingleton()
                                .getMimeTypeFromExtension(
                                        file.getName().substring(
                                                file.getName().lastIndexOf(".") + 1).toLowerCase());
                        // The extension's type takes precedence; the stored type is kept only when
                        // the map knows no type for the extension.
                        if(!TextUtils.isEmpty(filemime)) {
                            mime = filemime;
                        }
                        if (mime.equals("application/vnd.android.package-archive")) {
                            Intent data = new Intent(activity,
                                    DownLoadService.class);
                            // APK installs go through the download service with the absolute path
                            // in "key_install_apk", not through openFile.
                            data.setAction("com.norvalin.minibrowser.install_apk");
                            data.putExtra("key_install_apk", file.getAbsolutePath());
                            activity.startService(data);
                        } else {
                            CommonUtils.openFile(file, activity, mime);
                        }
                    } else {
                        // The cancel button only closes the dialog; the retry button receives this
                        // listener and the item so it can reach the activity.
                        Builder builder = new Builder(
                                activity)
                                .setTitle(
                                        R.string.downlod_notice)
                                .setMessage(
                                        R.string.downlod_exception_msg)
                                .setNegativeButton(
                                        R.string.dialog_cancel,
                                        new DismissDialogClickListener(this))
                                .setPositiveButton(
                                        R.string.downlod_again,
                                        new DownloadRetryClickListener(this, item));
                        builder.create().show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    R.string.can_not_open_the_file),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
