/*
 * A started background service that polls a server for a push notification and displays it. Each
 * action_start intent replaces the poller thread, which calls requestPushConfig in a loop. The
 * response goes to PushResponseHandler, which fills pushData, pushNotification and the saved etag.
 * A PushIconTask then fetches iconBitmap on another thread and sends message 1000 to the
 * main-looper handler, which calls showNotification. The package-private fields are the state
 * these helper classes share, and action_stop interrupts the poller.
 */
package com.norvalin.minibrowser.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.data.NetData.PushNotification;
import com.norvalin.minibrowser.data.NetData.PushNotificationData;
import com.norvalin.minibrowser.ui.MainActivity;

import java.util.Map;

public class PushService extends Service {
    /**
     * Static loop flag for the poller thread, shared by every PushService and PushThread instance;
     * it is cleared just before the thread is interrupted on a stop or a restart.
     */
    public static boolean running = true;

    private PushThread workerThread = null;
    /**
     * Bound to the main looper, so showNotification runs on the main thread whichever thread sends
     * message 1000.
     */
    public Handler handler = new PushServiceHandler(this, Looper.getMainLooper());

    Bitmap iconBitmap;
    SharedPreferences.Editor prefsEditor;
    PushNotification pushNotification;
    PushNotificationData pushData;
    private NotificationManager notificationManager;

    /**
     * Builds the query from the device parameters plus the last saved etag, which is null before
     * any etag has been stored, and issues a GET. The result arrives through PushResponseHandler,
     * not as a return value.
     */
    final void requestPushConfig() {
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        AppPreferences appPrefs = AppPreferences.getInstance(this);
        String etag = appPrefs.getPrefs().getString("notification_etag", null);
        params.put("etag", etag);
        ApiClient.getInstance(this).get(this, ApiUrls.PUSH_NOTIFICATION_URL, params,
                new PushResponseHandler(this));
    }

    /**
     * Static entry point that sends action_start, which onStartCommand turns into starting or
     * restarting the poller thread.
     */
    public static void startPushService(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, PushService.class);
        intent.setAction("action_start");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startService(intent);
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Builds and posts the notification from pushNotification and iconBitmap. It relies on both
     * being set first, which holds because PushIconTask sends message 1000 only after assigning
     * the icon.
     */
    final void showNotification() {
        long when = System.currentTimeMillis();

        Notification notification = new Notification(R.drawable.push_notification_icon, pushNotification.getHeadLine(), when);
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The skip URL reaches MainActivity as the push_url extra only when it is present.
        if (pushNotification.getSkipUrl() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("push_url", pushNotification.getSkipUrl());
            notificationIntent.putExtras(bundle);
        }
        // The request code is the current time in seconds, so each notification gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras if the same code repeats within
        // one second.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() / 1000),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_push);
        // When no icon was downloaded, the launcher icon is used in the custom layout.
        if (iconBitmap == null) {
            contentView.setImageViewResource(R.id.ic_push, R.mipmap.ic_launcher);
        } else {
            contentView.setImageViewBitmap(R.id.ic_push, iconBitmap);
        }
        contentView.setTextViewText(R.id.tv_headline, pushNotification.getHeadLine());
        contentView.setTextViewText(R.id.tv_description, pushNotification.getText());
        contentView.setTextViewText(R.id.txt_when, CommonUtils.formatClockTime(System.currentTimeMillis()));
        // On API 10 and below the custom layout is not attached; the standard layout is filled
        // with the headline and text instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        	notification.icon = R.mipmap.ic_launcher;
            notification.setLatestEventInfo(this, pushNotification.getHeadLine(), pushNotification.getText(),
                    contentIntent);
        } else {
            notification.contentView = contentView;
        }
        // The notification id is always 0, so each new push replaces the previous one.
        notificationManager.notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefsEditor = AppPreferences.getInstance(this).getEditor();
        initNotificationManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, START_STICKY, startId);
        } else {
            String action = intent.getAction();
            if (action.equals("action_start")) {
                // Any live poller is stopped first so only one thread polls at a time. The old
                // thread returns on its interrupt, even though running is set back to true just
                // after.
                if (workerThread != null && workerThread.isAlive()) {
                    running = false;
                    workerThread.interrupt();
                    workerThread = null;
                }
                running = true;
                workerThread = new PushThread(this);
                workerThread.start();
            } else if (action.equals("action_stop")) {
                if (workerThread != null && workerThread.isAlive()) {
                    running = false;
                    workerThread.interrupt();
                    workerThread = null;
                }
            }

            // START_STICKY asks the system to recreate the service after it is killed; the
            // recreated service then receives the null intent handled above.
            return START_STICKY;
        }
    }
}
