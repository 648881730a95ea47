/*
 * Describes one download and maps it to a database row through ORMLite annotations. Fields without
 * @DatabaseField (error message, status, running, paused, queued, cookies) live only in memory and
 * in serialized intent extras. The URL constructor fills name and directory from DownloadManager
 * and copies the WebView cookies for that URL; the package-private no-argument constructor lets
 * ORMLite build instances from rows. The name doubles as the key for DownLoadService's task map,
 * the database existence check and NotificationHelper, so setName cleans it before storing it.
 */
package com.norvalin.minibrowser.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 下载内容类
 *
 */
@DatabaseTable(tableName = "T_DownloadItem")
public class DownloadItem implements Serializable, Cloneable {

    /**
     * Primary key; each new instance gets a fresh random id, so ORMLite update and createOrUpdate
     * match rows by this id, not by name.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id = UuidGenerator.randomUuid();
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "dir")
    private String directory;
    @DatabaseField(columnName = "downloaded")
    private long downloadedBytes;
    /**
     * -1 means the size is unknown; hasFileSize counts only values above zero.
     */
    @DatabaseField(columnName = "fileSize")
    private long fileSize = -1;
    /**
     * Starts as false through FAIL; DownloadItemDao's queries filter on this column.
     */
    @DatabaseField(columnName = "downloadOk")
    private boolean downloadOk = DownloadStatus.FAIL.isSucceeded();
    @DatabaseField(columnName = "create_date")
    private long createDate = 0;
    @DatabaseField(columnName = "finish_date")
    private long finishDate = 0;
    @DatabaseField(columnName = "mimetype", defaultValue = "")
    private String mimeType;
    private String errorMessage;
    /**
     * Starts as CANCEL's code, 2.
     */
    private int status = DownloadChoice.CANCEL.getCode();
    /**
     * A new item counts as running; copyItem sets it to true again.
     */
    private boolean running = true;
    private boolean paused = false;
    @DatabaseField(columnName = "isSelfUpdate", defaultValue = "false")
    private boolean selfUpdate;
    private boolean queued = false;
    private String cookies;

    DownloadItem() {
    }

    DownloadItem(Context context, String url) {
        this.url = url;
        name = DownloadManager.getInstance(context).getFileNameFromUrl(url);
        directory = DownloadManager.getInstance(context).getDownloadDir(context);
        createDate = System.currentTimeMillis();
        CookieManager cookieManager = CookieManager.getInstance();
        // Null when the cookie store holds nothing for the URL.
        cookies = cookieManager.getCookie(url);
    }

    public File getFile() {
        return TextUtils.isEmpty(directory) ? null : new File(directory);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Decodes percent escapes, then keeps only the last path segment: a%2Fb%20c.zip decodes to a/b
     * c.zip and becomes b c.zip. A bad escape such as %zz throws, is caught, and the raw text is
     * used. Null or empty input is stored as given; a name that reduces to empty, such as dir/ or
     * .., is ignored and the old name stays.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.contains("%")) {
                try {
                    name = URLDecoder.decode(name, "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            name = lastPathSegment(name);
            if (TextUtils.isEmpty(name)) {
                return;
            }
        }
        this.name = name;
    }

    /**
     * With no slash, lastIndexOf gives -1 and the whole string is returned; the names . and ..
     * become empty so setName rejects them.
     */
    private static String lastPathSegment(String name) {
        String segment = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(segment) || "..".equals(segment)) {
            return "";
        }
        return segment;
    }

    public void setDownloadOk(boolean downloadOk) {
        this.downloadOk = downloadOk;
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getName() {
        return name;
    }

    public void setFinishDate(long finishDate) {
        this.finishDate = finishDate;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyItem();
    }

    public String getDirectory() {
        return directory;
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setSelfUpdate(boolean selfUpdate) {
        this.selfUpdate = selfUpdate;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isDownloadOk() {
        return downloadOk;
    }

    public int getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isQueued() {
        return queued;
    }

    /**
     * Clears only progress, size and result; name, dates, cookies and flags stay as they are.
     */
    public void reset() {
        downloadedBytes = 0;
        fileSize = -1;
        downloadOk = DownloadStatus.FAIL.isSucceeded();
    }

    public boolean hasFileSize() {
        return getFileSize() > 0;
    }

    public DownloadItem copyItem() throws CloneNotSupportedException {
        DownloadItem item = (DownloadItem) super.clone();
        item.setRunning(true);
        return item;
    }

    /**
     * The key is the name, so renaming an item changes the key it is stored and looked up under.
     */
    public String getKey() {
        return name;
    }

    public boolean isSelfUpdate() {
        return selfUpdate;
    }

    /**
     * Null when no directory is set; otherwise the file is named by the current name.
     */
    public File getTargetFile() {
        return directory == null ? null : new File(directory, name);
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", dir='" + directory + '\'' +
                ", downloaded=" + downloadedBytes +
                ", fileSize=" + fileSize +
                ", downloadOk=" + downloadOk +
                ", finishDate=" + finishDate +
                ", mimeType='" + mimeType + '\'' +
                ", mErrorMessage='" + errorMessage + '\'' +
                ", status=" + status +
                ", isRunning=" + running +
                ", isPause=" + paused +
                '}';
    }
}
