/*
 * Tap handler for the file manager list. Outside editing mode, it treats the tapped item's title
 * as a file path and acts only if that file exists. An APK is sent to the download service to
 * install; any other file goes to CommonUtils.openFile with the type found from its extension.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.SelectableItem;
import com.norvalin.minibrowser.download.DownLoadService;

import java.io.File;

class FileManagerItemClickListener implements AdapterView.OnItemClickListener {

    final FileManagerItemActivity activity;

    FileManagerItemClickListener(FileManagerItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // While the list is in editing mode, taps do not open files.
        if (!activity.isEditing) {
            // The item's title is used as the file path.
            File file = new File(((SelectableItem) activity.fileList
                    .get(position)).getTitle());
            if (file != null) {
                if (file.exists()) {
                    // The extension is the text after the last dot, lower-cased: "clip.MP4" gives
                    // "mp4". A name with no dot uses the whole name, which usually maps to no
                    // type.
                    String filemime = MimeTypeMap
                            .getSingleton()
                            .getMimeTypeFromExtension(
                                    file.getName().substring(
                                            file.getName().lastIndexOf(".") + 1).toLowerCase());

                    // An unknown extension gives a null type; such a file is not opened.
                    if ("application/vnd.android.package-archive".equals(filemime)) {
                        // The install goes through the download service with the absolute path in
                        // "key_install_apk", the same route the download list uses.
                        Intent data = new Intent(activity,
                                DownLoadService.class);
                        data.setAction("com.norvalin.minibrowser.install_apk");
                        data.putExtra("key_install_apk", file.getAbsolutePath());
                        activity.startService(data);
                    } else if (filemime != null) {
                        CommonUtils.openFile(file, activity,
                                filemime);
                    }
                }
            }
        }
    }
}
