package com.norvalin.minibrowser.download;

import java.io.Serializable;

/**
 * What a page offered for download, handed to DownLoadService. queued means the user has already
 * agreed to use mobile data, so the task does not ask again.
 */
public class DownloadRequest implements Serializable {

    /**
     * Serializable so it can travel as an Intent extra. Every field must stay serializable.
     */
    private String url;
    private String contentDisposition;
    private String mimeType;
    /**
     * Taken as given; nothing here checks the network.
     */
    private boolean queued;

    public DownloadRequest(String url, String contentDisposition, String mimeType, boolean queued) {
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.queued = queued;
    }

    public String getUrl() {
        return url;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isQueued() {
        return queued;
    }
}
