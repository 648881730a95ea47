/*
 * Carries what a download notification needs: a numeric id, an icon chosen from the file's type,
 * and message, completion and Notification fields that callers fill in later. The id comes from
 * the Random passed in, and the icon from the type code that FileTypeUtils returns for the name.
 * recycle releases the held objects.
 */
package com.norvalin.minibrowser.download;

import android.app.Notification;
import android.content.Context;

import com.norvalin.minibrowser.R;

import java.util.Random;

public class DownloadNotification {

    private int id;

    private Notification notification;

    /**
     * Generic file icon, used whenever the type check picks no specific one.
     */
    private int iconRes = R.drawable.notification_other_file_renewal;

    private String message;

    private boolean completed = false;

    private String fileName;

    public DownloadNotification(Context context, Random random, String fileName) {
        // nextInt covers the whole int range, so the id may be negative.
        id = random.nextInt();
        notification = null;
        this.fileName = fileName;
        int fType = FileTypeUtils.getFileType(fileName);
        // An UNKNOWN type keeps the generic icon, which TXT and OTHER share too.
        if (fType != FileType.UNKNOWN.getCode()) {
            if (fType == FileType.APK.getCode()) {
                iconRes = R.drawable.notification_apkicon;
            } else if (fType == FileType.MV.getCode()) {
                iconRes = R.drawable.notification_vedioicon;
            } else if (fType == FileType.MUSIC.getCode()) {
                iconRes = R.drawable.notification_musicicon;
            } else if (fType == FileType.PIC.getCode()) {
                iconRes = R.drawable.notification_pictureicon;
            } else {
                iconRes = R.drawable.notification_other_file_renewal;
            }
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The id, icon and completed flag survive; only the object references are cleared.
     */
    public void recycle() {
        notification = null;
        message = null;
        fileName = null;
    }
}
