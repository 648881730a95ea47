/*
 * A file filter that drops hidden files and folders and keeps only the entries File.isHidden
 * reports as visible.
 */
package com.norvalin.minibrowser.ui;

import java.io.File;
import java.io.FileFilter;

class NonHiddenFileFilter implements FileFilter{
    final ChangeDownloadPathActivity activity;
    NonHiddenFileFilter(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean accept(File file) {
        return !file.isHidden();
    }
}
