package com.norvalin.minibrowser.download;

import java.io.Serializable;

/**
 * A download asked for by a page: sent to DownLoadService as the extra "key_download_add_task".
 * queued is the "auto" flag of TabWebView.startDownload.
 */
public class DownloadRequest implements Serializable {
    private final String url;
    private final String contentDisposition;
    private final String mimeType;
    private final boolean queued;

    public DownloadRequest(String url, String contentDisposition, String mimeType, boolean auto) {
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.queued = auto;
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
