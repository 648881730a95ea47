/*
 * Keeps one custom notification per download name and redraws it as the download moves through
 * start, pause, failure and success. Live entries sit in notifications, keyed by name; showSuccess
 * moves a finished entry's id into completedNotificationIds so cancelNotification can still remove
 * it later. showNotification builds every view from the notification_self_update layout, with a
 * broadcast PendingIntent that DownLoadService's NotificationReceiver listens for. Pause and
 * failure updates for an unknown name are dropped, while a resume for an unknown name starts a new
 * notification.
 */
package com.norvalin.minibrowser.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norvalin.minibrowser.R;

import java.util.HashMap;
import java.util.Random;

public class NotificationHelper {

	/**
	 * Lazily created singleton that keeps the Context from the first getInstance call for its
	 * whole life.
	 */
	private static NotificationHelper instance;
	private NotificationManager notificationManager;
	/**
	 * Entries for downloads not yet succeeded, keyed by file name.
	 */
	private HashMap<String,DownloadNotification> notifications;
	/**
	 * Ids of succeeded notifications, kept only so cancelNotification can find them.
	 */
	private HashMap<String,Integer> completedNotificationIds;
	private Context context;
	private Random random;

	private NotificationHelper(Context context){
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = new HashMap<String, DownloadNotification>();
		completedNotificationIds = new HashMap<String, Integer>();
		random = new Random();
	}

	public static NotificationHelper getInstance(Context context){
		if(instance==null){
			instance = new NotificationHelper(context);
		}
		return instance;
	}
	
	private void showNotification(DownloadNotification downloadNotification) {
        Notification notification = downloadNotification.getNotification();
		String message = downloadNotification.getMessage();
		int id = downloadNotification.getId();
		int iconRes = downloadNotification.getIconRes();
		String name = downloadNotification.getFileName();
		boolean isCompleted = downloadNotification.isCompleted();
 		// A notification already built for this entry is cancelled before the new one is posted
 		// under the same id.
 		if (notification != null) {
            notificationManager.cancel(id);
        }
		Intent intent=new Intent("com.norvalin.minibrowser.notification.intent");
		// The request code changes once per second, so calls within the same second share one
		// PendingIntent, which FLAG_UPDATE_CURRENT updates.
		int requestCode = (int)(System.currentTimeMillis()/1000);
		PendingIntent pendingIntent=   PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentIntent(pendingIntent);
		builder.setTicker(message);
		builder.setWhen(System.currentTimeMillis());
		builder.setSmallIcon(iconRes);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_self_update);
        contentView.setImageViewResource(R.id.iv_app,iconRes);
        contentView.setTextViewText(R.id.tv_name, name);
        contentView.setTextViewText(R.id.tv_loading, message);
        contentView.setTextViewText(R.id.tv_apk_size, FileTypeUtils.getCurrentTime());
        builder.setContent(contentView);
		// Finished notifications disappear when tapped; in-progress ones stay.
		if (isCompleted) {
			builder.setAutoCancel(true);
		}
        notification = builder.getNotification();

		downloadNotification.setNotification(notification);
        if(isCompleted){
			downloadNotification.recycle();
		}

        // Posting under the entry's id replaces any notification still shown with that id.
        notificationManager.notify(id, notification);
    }

	/**
	 * A repeated start for the same name replaces the map entry with a new DownloadNotification.
	 */
	public void showStart(String name){
		String message = context.getString(R.string.start);
		DownloadNotification downloadNotification = new DownloadNotification(context,random,name);
		downloadNotification.setMessage(message);
		notifications.put(name,downloadNotification);
		showNotification(downloadNotification);
	}

	public void showPaused(String name){
		DownloadNotification downloadNotification = notifications.get(name);
		if(downloadNotification!=null){
			String message = context.getString(R.string.paused);
			downloadNotification.setMessage(message);
			showNotification(downloadNotification);
		}
	}

	public void showDownloading(String name){
		DownloadNotification downloadNotification = notifications.get(name);
		if(downloadNotification!=null){
			String message =context.getString(R.string.start);
			downloadNotification.setMessage(message);
			showNotification(downloadNotification);
		}else{
			showStart(name);
		}
	}

	public void showFailed(String name){
		DownloadNotification downloadNotification = notifications.get(name);
		if(downloadNotification!=null){
			String message = context.getString(R.string.failed);
			downloadNotification.setMessage(message);
			showNotification(downloadNotification);
		}
	}
	
	public void showSuccess(String name){
		// Removing the entry means later pause, failure or resume calls for the name no longer see
		// it; a resume then starts a new notification.
		DownloadNotification downloadNotification = notifications.remove(name);
		if(downloadNotification!=null){
			//缓存已完成的notification的id，以便之后取消
			completedNotificationIds.put(name, downloadNotification.getId());
			String message = context.getString(R.string.success);
			downloadNotification.setMessage(message);
			downloadNotification.setCompleted(true);
			showNotification(downloadNotification);
		}
	}
	
	/**
	 * Checks live entries first; a live entry stays in the map after cancelling, while a completed
	 * id is removed once used.
	 */
	public void cancelNotification(String name){
		if(TextUtils.isEmpty(name)){
			return;
		}
		DownloadNotification downloadNotification = notifications.get(name);
		int id;
		if(downloadNotification!=null){
			id = downloadNotification.getId();
		    notificationManager.cancel(id);
		}else if (completedNotificationIds.containsKey(name)){
			id = completedNotificationIds.remove(name);
			notificationManager.cancel(id);
		}
	}

}
