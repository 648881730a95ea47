/*
 * Orders file items by name with String.compareTo, which is case-sensitive. A null first name
 * compares equal to anything.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.FileItem;

import java.util.Comparator;

class FileNameComparator implements Comparator {
    final ChangeDownloadPathActivity activity;
    FileNameComparator(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }
    public int compareByName(FileItem fi1, FileItem fi2) {
        String nameA = fi1.name;
        String nameB = fi2.name;

        return nameA != null ? nameA.compareTo(nameB) : 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast to FileItem, so only FileItem objects may be sorted with this
        // comparator.
        return compareByName((FileItem) o1, (FileItem) o2);
    }
}
