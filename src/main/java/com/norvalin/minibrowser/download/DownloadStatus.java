/*
 * Maps the two outcomes to the boolean stored in the downloadOk column and filtered on by
 * DownloadItemDao.
 */
package com.norvalin.minibrowser.download;

public enum DownloadStatus {
    SUCCESS(true), FAIL(false);

    boolean succeeded;

    DownloadStatus(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
