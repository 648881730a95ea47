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

/**
 * Process-wide singleton. The context captured at first use is kept for every later call.
 */
public class NotificationHelper {

	private static NotificationHelper instance;
	private NotificationManager notificationManager;
	private HashMap<String,DownloadNotification> notifications;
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

	/**
	 * Lazy creation is not synchronized, so the first call should come from one thread.
	 */
	public static NotificationHelper getInstance(Context context){
		if(instance==null){
			instance = new NotificationHelper(context);
		}
		return instance;
	}
	
	private void showNotification(DownloadNotification clazz) {
        Notification mNotification = clazz.getNotification();
		String message = clazz.getSavePath();
		int id = clazz.getId();
		int iconRes = clazz.getIconRes();
		String name = clazz.getFileName();
		boolean isShowing = clazz.getShowing();
 		// An earlier notification with the same id is cancelled before it is rebuilt.
 		if (mNotification != null) {
            notificationManager.cancel(id);
        }
		Intent intent=new Intent("com.norvalin.minibrowser.notification.intent");
		// The request code is the current time in seconds, so calls within the same second share
		// one PendingIntent and override its extras.
		int requestCode = (int)(System.currentTimeMillis()/1000);
		PendingIntent pendingIntent=   PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setTicker(message);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setSmallIcon(iconRes);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_self_update);
        contentView.setImageViewResource(R.id.iv_app,iconRes);
        contentView.setTextViewText(R.id.tv_name, name);
        contentView.setTextViewText(R.id.tv_loading, message);
        contentView.setTextViewText(R.id.tv_apk_size, FileTypeUtils.getCurrentTime());
        mBuilder.setContent(contentView);
		// Only the success state auto-cancels when tapped and recycles the holder after building.
		if (isShowing) {
			mBuilder.setAutoCancel(true);
		}
        mNotification = mBuilder.getNotification();

		clazz.setNotification(mNotification);
        if(isShowing){
			clazz.recycle();
		}

        notificationManager.notify(id, mNotification);
    }

	public void showStart(String name){
		String message = context.getString(R.string.start);
		DownloadNotification clazz = new DownloadNotification(context,random,name);
		clazz.setSavePath(message);
		notifications.put(name,clazz);
		showNotification(clazz);
	}

	public void showPaused(String name){
		DownloadNotification clazz = notifications.get(name);
		if(clazz!=null){
			String message = context.getString(R.string.paused);
			clazz.setSavePath(message);
			showNotification(clazz);
		}
	}

	public void showDownloading(String name){
		DownloadNotification clazz = notifications.get(name);
		if(clazz!=null){
			String message =context.getString(R.string.start);
			clazz.setSavePath(message);
			showNotification(clazz);
		}else{
			// If no start was recorded, a downloading update creates a fresh start notification
			// instead of being dropped.
			showStart(name);
		}
	}

	public void showFailed(String name){
		DownloadNotification clazz = notifications.get(name);
		if(clazz!=null){
			String message = context.getString(R.string.failed);
			clazz.setSavePath(message);
			showNotification(clazz);
		}
	}
	
	public void showSuccess(String name){
		// Success removes the entry from the active map. Its id is cached so cancelNotification
		// can still find it.
		DownloadNotification clazz = notifications.remove(name);
		if(clazz!=null){
			//缓存已完成的notification的id，以便之后取消
			completedNotificationIds.put(name, clazz.getId());
			String message = context.getString(R.string.success);
			clazz.setSavePath(message);
			clazz.setShowing(true);
			showNotification(clazz);
		}
	}
	
	/**
	 * Empty names are ignored. Active entries stay in the map after cancel, but completed ids are
	 * removed.
	 */
	public void cancelNotification(String name){
		if(TextUtils.isEmpty(name)){
			return;
		}
		DownloadNotification clazz = notifications.get(name);
		int id;
		if(clazz!=null){
			id = clazz.getId();
		    notificationManager.cancel(id);
		}else if (completedNotificationIds.containsKey(name)){
			id = completedNotificationIds.remove(name);
			notificationManager.cancel(id);
		}
	}

}
