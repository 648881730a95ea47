/*
 * Keeps the in-memory list of downloads and serves as the hub that the UI and the download code
 * call to add, find, replace or remove items. It also starts, resumes or stops work in
 * DownLoadService through intents, and shows the retry and open-downloads dialogs. One shared
 * instance is built on the first getInstance call, which also starts DownloadLoadTask to append
 * restored items once they are read back. The send*Broadcast methods only fire while broadcasts
 * are enabled, and they always use whatever context was last set.
 */
package com.norvalin.minibrowser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.dialog.CustomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Created lazily by getInstance. stopDownloadService clears it, and the next getInstance then
     * builds a new manager that reloads the restored items.
     */
    private static DownloadManager instance;

    /**
     * Used for intents, dialogs and broadcasts; the dialog methods only act while it is an
     * Activity that is not finishing.
     */
    Context context;

    /**
     * Gates every send*Broadcast method; while it is false, sendSuccessBroadcast removes the
     * finished item from the list instead.
     */
    private boolean broadcastEnabled = false;

    /**
     * addItem inserts at index 0, while DownloadLoadTask appends restored items at the end once
     * its query finishes.
     */
    List<DownloadItem> items = new ArrayList<DownloadItem>();

    private DownloadManager(Context context) {
        this.context = context;
        // The restore runs asynchronously, so restored items can still be missing from the list
        // right after construction.
        new DownloadLoadTask(this).execute();
    }

    /**
     * Only the first context passed in is kept; later calls return the same instance whatever they
     * pass, and setContext replaces it.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void reset() {

    }

    public void installApk(Context context, File targetFile) {
        if (targetFile == null || !targetFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The flag lets the installer activity start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(targetFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void addItem(DownloadItem item) {
        if (item != null) {
            // The item is saved through the DAO before it goes to the front of the list.
            DownloadItemDao.getInstance().saveOrUpdate(item);
            items.add(0, item);
        }
    }

    public void replaceItem(DownloadItem oldItem, DownloadItem newItem) {
        // Found through equals, so nothing changes when oldItem is not in the list.
        int index = items.indexOf(oldItem);
        if (index >= 0) {
            items.set(index, newItem);
        }
    }

    public void startSelfUpdate(String url) {
        Intent intent = new Intent(context, DownLoadService.class);
        // Hands the URL to DownLoadService under the self-update action and extra key.
        intent.setAction("com.norvalin.minibrowser.self_update");
        intent.putExtra("key_self_update", url);
        context.startService(intent);
    }

    public void setBroadcastEnabled(boolean isEnabled) {
        this.broadcastEnabled = isEnabled;
    }

    public String getFileNameFromUrl(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int queryIndex = fileName.indexOf("?");
        if (queryIndex > 0) {
            fileName = fileName.substring(0, queryIndex);
        }
        // Decoding only happens when a "%" is present, turning "a%20b.apk" into "a b.apk". If
        // decoding fails the raw name is kept. In both cases, anything up to the last "/" or "\"
        // is cut off, so "..%2Fx.apk" becomes "x.apk".
        if (!TextUtils.isEmpty(fileName) && fileName.contains("%")) {
            try {
                fileName = URLDecoder.decode(fileName, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
            if (separatorIndex >= 0) {
                fileName = fileName.substring(separatorIndex + 1);
            }
        }
        return fileName;
    }

    public List<DownloadItem> getItems() {
        return items;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void removeItem(DownloadItem item) {
        DownloadItem result = null;
        for (DownloadItem downloadItem : items) {
            String key = downloadItem.getKey();
            // Matched by key rather than identity; items with an empty key never match, and only
            // the first match is removed.
            if (!TextUtils.isEmpty(key) && key.equals(item.getKey())) {
                result = downloadItem;
                break;
            }
        }
        if (result != null) {
            items.remove(result);
        }
    }

    public String getDownloadDir(Context context) {
        return AppSettings.getInstance(context).getDownloadPath();
    }

    public void sendStartBroadcast(DownloadItem item) {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.download.start");
            context.sendBroadcast(intent);
        }
    }

    public boolean hasUnfinishedItems() {
        // Scans a copy of the list; any item that is not paused counts as unfinished, and an empty
        // list gives false.
        List<DownloadItem> list = new ArrayList<DownloadItem>();
        list.addAll(items);
        boolean result = false;
        for (DownloadItem downloadItem : list) {
            if (!downloadItem.isPaused()) {
                result = true;
                break;
            }
        }
        list.clear();
        return result;
    }

    public void sendDataChangedBroadcast() {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.notifydatasetchanged");
            context.sendBroadcast(intent);
        }
    }

    public void sendSuccessBroadcast(DownloadItem item) {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.download.success");
            intent.putExtra("key_download_item", item);
            context.sendBroadcast(intent);
        } else {
            // With broadcasts off, a finished item is taken out of the list right away.
            removeItem(item);
        }
    }

    public void showOpenDownloadsDialog() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.open_download_item,
                    null);
            final CustomDialog dialog = new CustomDialog.Builder(context).setContentView(dialogView)
                    .setStyle(R.style.custom_dialog_style).create();
            dialogView.findViewById(R.id.action_open_download).setOnClickListener(
                    new OpenDownloadsClickListener(this, dialog));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // With bottom gravity, the dialog sits 200 pixels above the bottom edge.
            params.y = 200;
            dialog.getWindow().setAttributes(params);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public void sendFailedBroadcast(DownloadItem item) {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.download.failed");
            intent.putExtra("key_download_item", item);
            context.sendBroadcast(intent);
        }
    }

    public void sendPauseBroadcast(DownloadItem item) {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.download.pause");
            intent.putExtra("key_download_item", item);
            context.sendBroadcast(intent);
        }
    }

    public boolean getBroadcastEnabled() {
        return broadcastEnabled;
    }

    public void stopDownloadService() {
        Intent intent = new Intent(context, DownLoadService.class);
        context.stopService(intent);
        instance = null;
    }

    public void sendUpdateBroadcast(DownloadItem item) {
        if (getBroadcastEnabled()) {
            Intent intent = new Intent("com.norvalin.minibrowser.download.update");
            intent.putExtra("key_download_item", item);
            context.sendBroadcast(intent);
        }
    }

    public synchronized void resumeDownload(DownloadItem item) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.resume");
        intent.putExtra("key_download_item", item);
        // Synchronized on the manager, so overlapping calls hand their resume intents to the
        // service one at a time.
        context.startService(intent);
    }

    /**
     * Compares keys of the non-null items and returns the first match, or null when none matches.
     */
    public DownloadItem findItem(DownloadItem inputItem) {
        List<DownloadItem> list = new ArrayList<DownloadItem>();
        list.addAll(items);
        DownloadItem result = null;
        for (DownloadItem item : items) {
            if (item != null) {
                if (item.getKey().equals(inputItem.getKey())) {
                    result = item;
                    break;
                }
            }
        }
        list.clear();
        return result;
    }

    @SuppressWarnings("deprecation")
    public void showRetryDialog(DownloadItem item) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.download_faild_info));
            builder.setMessage(context.getString(R.string.faild_reload_info));
            // Back press does not close it. OK reloads the item through ReloadClickListener, and
            // Cancel only closes the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.ok),
                    new ReloadClickListener(this, item));
            builder.setNeutralButton(context.getString(R.string.btn_cancel),
                    new DismissClickListener(this));
            builder.create().show();
        }
    }
}
