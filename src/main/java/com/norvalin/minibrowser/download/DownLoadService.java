/*
 * Runs download work as a started Android service. onStartCommand reads the action string of each
 * intent and routes it to a method that starts, resumes, reloads, finishes or fails a
 * DownloadItem. New downloads become DownloadTask runnables on a cached thread pool, kept in
 * downloadTasks under the item name so later resume, wake-up, success and failure calls can find
 * them. Each state change posts a numbered Message to DownloadHandler, which shows the matching
 * notification, and tells DownloadManager so it can broadcast the change. Before a fresh start,
 * DownloadItemDao is checked by name, and an existing record leads to a retry dialog instead of a
 * download.
 */
package com.norvalin.minibrowser.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/**
 * 下载任务服务
 *
 */
public class DownLoadService extends Service {

    /**
     * Carries status codes 0, 2, 3, 4 and 5 to DownloadHandler; built in the constructor, so it is
     * bound to the looper of the thread that creates the service.
     */
    private Handler handler;
    /**
     * Cached pool: each submitted task gets a thread at once, and no queue limits how many
     * downloads run together.
     */
    private ExecutorService executor;
    /**
     * Listens for the broadcast sent when a download notification is tapped; unregistered in
     * onDestroy.
     */
    private NotificationReceiver receiver;
    /**
     * Set to this in onCreate and read by DownloadHandler and the singleton lookups; it is null
     * until onCreate runs.
     */
    Context context;
    /**
     * Tasks keyed by DownloadItem.getKey, which is the item name, so two items with the same name
     * share one slot and a later put replaces the earlier task.
     */
    private Map<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();
    /**
     * Read once in onCreate and shown by checkStorage.
     */
    private String networkErrorMessage;

    public DownLoadService() {
        handler = new DownloadHandler(this);
    }

    /**
     * The action string matches the Intent that NotificationHelper wraps in each notification's
     * PendingIntent.
     */
    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter("com.norvalin.minibrowser.notification.intent");
        receiver = new NotificationReceiver();
        registerReceiver(receiver,filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns no interface, so callers reach it only through
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        executor = Executors.newCachedThreadPool();
        networkErrorMessage=getResources().getString(R.string.network_error_message);
        registerNotificationReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is assigned in onCreate, so the check only matters if onCreate did not finish.
        if (receiver!=null){
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts the service; such a call does
        // nothing.
        if(intent!=null){
            String action = intent.getAction();
            // Not part of the else-if chain below, so an install intent also reaches the final
            // else, where no nested action matches and nothing further happens.
            if ("com.norvalin.minibrowser.install_apk".equals(action)) {
                String filePath = intent.getStringExtra("key_install_apk");
                File file = new File(filePath);
                DownloadManager.getInstance(context).installApk(context, file);
            }
            
            // Only this action carries a DownloadRequest; the others carry a ready DownloadItem.
            if("com.norvalin.minibrowser.download.start".equals(action)){
            	DownloadRequest request = (DownloadRequest) intent
						.getSerializableExtra("key_download_add_task");
            	addDownloadRequest(request);
                
            }else if("com.norvalin.minibrowser.self_update".equals(action)){
            	String url=intent.getStringExtra("key_self_update");
            	startSelfUpdate(url);
            }else{
            	// Every other action carries a DownloadItem under key_download_item and the nested
            	// checks choose the handler; exception_reload goes through startTask, which
            	// repeats the database check.
            	DownloadItem item = (DownloadItem) intent
						.getSerializableExtra("key_download_item");
                 if ("com.norvalin.minibrowser.download.start".equals(action)) {
	                 onTaskStart(item);
	             } else if ("com.norvalin.minibrowser.download.update".equals(action)) {
	                 updateTask(item);
	             } else if ("com.norvalin.minibrowser.download.success".equals(action)) {
	                 onTaskSuccess(item);
	             } else if ("com.norvalin.minibrowser.download.pause".equals(action)) {
	                 onTaskPaused(item);
	             } else if ("com.norvalin.minibrowser.download.resume".equals(action)) {
	                 resumeTask(item);
	             } else if ("com.norvalin.minibrowser.download.failed".equals(action)) {
	                 onTaskFailed(item);
	             } else if ("com.norvalin.minibrowser.download.reload".equals(action)) {
	                 reloadTask(item);
	             } else if ("com.norvalin.minibrowser.download.exception_reload".equals(action)) {
	                 startTask(item);
	             } else if ("com.norvalin.minibrowser.download.notify".equals(action)) {
	                 wakeUpTask(item);
	             }
            }
        }
        // Returns the platform's default restart mode for a started service.
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Returns false, after a short toast, when external storage is not mounted; the url argument
     * does not affect the result.
     */
    private boolean checkStorage(String url){
    	if (!StorageUtils.isExternalStorageMounted()) {
            Toast.makeText(this, networkErrorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    
    /**
     * Starts a task for a given item unless a stored row already has its name, in which case the
     * retry dialog is shown and null is returned. The task is submitted before it is put in
     * downloadTasks, so it may already be running when the map entry appears.
     */
    public DownloadItem startTask(DownloadItem item) {
        if (DownloadItemDao.getInstance().exists(item)) {
            DownloadManager.getInstance(context).showRetryDialog(item);
            return null;
        } else {
            onTaskStart(item);
            DownloadTask task = new DownloadTask(this, item);
            executor.execute(task);
            downloadTasks.put(item.getKey(), task);
            DownloadManager.getInstance(context).addItem(item);
        }
        return item;
    }
    
    /**
     * Builds an item from the request, refines its name from the Content-Disposition value, the
     * MIME type and the URL path, then starts it the same way as startTask. Returns null when
     * storage is not mounted or a row with the final name already exists.
     */
    public DownloadItem addDownloadRequest(DownloadRequest request){
    	String url=request.getUrl();
    	String contentDisposition=request.getContentDisposition();
    	String mimeType=request.getMimeType();
    	DownloadItem item=null;
    	if (checkStorage(url)){
            item=createItem(url);
            //从ContentDisposition中获取文件名
            if(!TextUtils.isEmpty(contentDisposition)){//含有文件名时候
            	// Wrapping the raw value in a header lets the HTTP library parse it: attachment;
            	// filename="a.zip" yields one element named attachment with parameter filename set
            	// to a.zip.
            	BasicHeader basicHeader=new BasicHeader("Content-Disposition",contentDisposition);
            	HeaderElement[] elements=basicHeader.getElements();
            	
            	if(elements.length>0){
            		HeaderElement element=elements[0];
            		String value=element.getName();
            		// Only the attachment type is used; inline or other types keep the name
            		// derived from the URL.
            		if(value.equalsIgnoreCase("attachment")){//表示下载附件
            			//从参数一般会有带个filename 我们就从这here取出要下载的目标文件名
            			NameValuePair nvp=element.getParameterByName("filename");
            			// Without a filename parameter the URL-derived name stays; setName decodes
            			// percent escapes and keeps only the last path segment.
            			if(nvp!=null){
            				value = nvp.getValue();
            				item.setName(value);
            			}
            		}
            		
            	}
            }
            // The remaining naming steps run only when the current name has no recognised file
            // type.
            if (FileTypeUtils.getFileType(item.getName()) == FileType.UNKNOWN.getCode()) {
                String name = item.getName();
                if ("image/jpeg".equals(mimeType)) {
                    item.setName(name + ".png");
                }
                // An empty MIME type leaves the item's existing value.
                if (!TextUtils.isEmpty(mimeType)){
                    item.setMimeType(mimeType);
                }
                
                //fix name为apk
                if(url.contains(".apk")){
                	if(!TextUtils.isEmpty(name) && !name.endsWith(".apk")){
                		try {
							URL urlName=new URL(url);
							String path=urlName.getPath();
							if(path.endsWith(".apk")){
								name=path.substring(path.lastIndexOf("/")+1);
								item.setName(name);
							}
							
							
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
                	}
                    	
                }
                	
            }

            // The duplicate check uses the final name, since DownloadItemDao.exists matches rows
            // by name only.
            if (DownloadItemDao.getInstance().exists(item)) {
                DownloadManager.getInstance(this).showRetryDialog(item);
                return null;
            } else {
                // The queue flag is copied before the task starts so the task sees it from the
                // beginning.
                item.setQueued(request.isQueued());
                onTaskStart(item);
                DownloadTask task = new DownloadTask(this, item);
                executor.execute(task);
                downloadTasks.put(item.getKey(), task);
                DownloadManager.getInstance(this).addItem(item);
                
            }
        }
    	return item;
    }
    /**
     * Unlike the other start paths, an existing record does not block the download: the earlier
     * item with the same key is looked up, its notification, rows and file are removed, and the
     * new download then starts whenever storage is mounted.
     */
    public void startSelfUpdate(String url){
        DownloadItem item = createItem(url);
        item.setSelfUpdate(true);
        if (checkStorage(url)){
            if (DownloadItemDao.getInstance().exists(item)) {
                // In-memory items are added first, so a live item is found before a stored one
                // with the same key.
                List<DownloadItem> selfUpdateItems=new ArrayList<DownloadItem>();
                selfUpdateItems.addAll(DownloadManager.getInstance(context).getItems());
                selfUpdateItems.addAll (DownloadItemDao.getInstance().querySucceeded());
                DownloadItem tmpItem=null;
                for (DownloadItem downloadItem:selfUpdateItems){
                    if (downloadItem!=null&&downloadItem.getKey().equals(item.getKey())){
                        tmpItem=downloadItem;
                        break;
                    }
                }
                if (tmpItem != null) {
                    tmpItem.setRunning(false);
                    NotificationHelper.getInstance(context).cancelNotification(tmpItem.getName());
                    selfUpdateItems.clear();
                    // Deletes every row matching the old item's URL or its name.
                    DownloadItemDao.getInstance().delete(tmpItem);
                    File file = tmpItem.getTargetFile();
                    if (file!=null&&file.exists()){
                        file.delete();
                    }
                }
                // An unfinished earlier item is also dropped from DownloadManager's list; a
                // finished one is left there.
                if (tmpItem!=null&& !tmpItem.isDownloadOk()){
                    DownloadManager.getInstance(context).removeItem(tmpItem);
                }
            }
            onTaskStart(item);
            DownloadTask task = new DownloadTask(this, item);
            executor.execute(task);
            downloadTasks.put(item.getKey(), task);
            DownloadManager.getInstance(this).addItem(item);
        }
    }

    public DownloadItem createItem(String url) {
        return new DownloadItem(this,url);
    }

    /**
     * Restarts with DownloadManager's own copy of the item, found from the intent's item; there is
     * no database check and the item is not added to DownloadManager again. If findItem yields
     * null, onTaskStart throws when reading the name.
     */
    public void reloadTask(DownloadItem item) {
        DownloadItem newItem = DownloadManager.getInstance(context).findItem(item);
        onTaskStart(newItem);
        DownloadTask task = new DownloadTask(this, newItem);
        executor.execute(task);
        downloadTasks.put(newItem.getKey(), task);
    }

    /**
     * Shows the downloading notification (code 5), calls setEnabled(false) on any task still
     * stored under the key, then runs a new task on DownloadManager's copy and replaces the map
     * entry with it.
     */
    public synchronized void resumeTask(DownloadItem oldItem) {
        Message message = handler.obtainMessage();
        message.obj = oldItem.getName();
        message.what = 5;
        message.sendToTarget();
        DownloadTask oldTask = downloadTasks.get(oldItem.getKey());
        if (oldTask != null) {
            oldTask.setEnabled(false);
        }
        DownloadItem item = DownloadManager.getInstance(context).findItem(oldItem);
        DownloadTask task = new DownloadTask(this, item);
        executor.execute(task);
        downloadTasks.put(item.getKey(), task);
    }

    /**
     * Code 0 makes NotificationHelper create a fresh notification entry for the name, then
     * DownloadManager broadcasts the start.
     */
    public void onTaskStart(DownloadItem item) {
        Message message = handler.obtainMessage();
        message.obj = item.getName();
        message.what = 0;
        message.sendToTarget();
        DownloadManager.getInstance(context).sendStartBroadcast(item);
    }

    /**
     * Code 2 carries the whole item, not just its name, so DownloadHandler can check the
     * self-update flag. DownloadManager's copy is marked succeeded, timestamped, saved and
     * broadcast; the task leaves downloadTasks only when that copy is found.
     */
    public void onTaskSuccess(DownloadItem item) {
        TCAgent.onEvent(this, "Download_Event", item.getUrl());// 打点统计下载成功
        Message message = handler.obtainMessage();
        message.obj = item;
        message.what = 2;
        message.sendToTarget();
        DownloadItem successItem = DownloadManager.getInstance(context).findItem(item);
        if(successItem!=null){
            successItem.setDownloadOk(DownloadStatus.SUCCESS.isSucceeded());
            successItem.setFinishDate(System.currentTimeMillis());
            DownloadItemDao.getInstance().update(successItem);
            DownloadManager.getInstance(context).sendSuccessBroadcast(successItem);
            downloadTasks.remove(item.getKey());
        }
    }

    /**
     * Code 3 shows the failure; the task is removed from downloadTasks, so a later wakeUpTask for
     * this name does nothing.
     */
    public void onTaskFailed(DownloadItem item) {
        Message message = handler.obtainMessage();
        message.obj = item.getName();
        message.what = 3;
        message.sendToTarget();
        DownloadManager.getInstance(context).sendFailedBroadcast(item);
        downloadTasks.remove(item.getKey());
    }

    /**
     * Code 4 shows the pause; the task stays in downloadTasks, so resumeTask can find and disable
     * it.
     */
    public void onTaskPaused(DownloadItem item) {
        Message message = handler.obtainMessage();
        message.obj = item.getName();
        message.what = 4;
        message.sendToTarget();
        DownloadManager.getInstance(DownLoadService.this).sendPauseBroadcast(item);
    }

    /**
     * A null item is ignored; otherwise DownloadManager broadcasts the progress.
     */
    public void updateTask(DownloadItem item) {
        if (item != null) {
            item.setDownloadedBytes(item.getDownloadedBytes());
            DownloadManager.getInstance(DownLoadService.this).sendUpdateBroadcast(item);
        }
    }

    /**
     * Calls wakeUp on the tracked task.
     */
    public void wakeUpTask(DownloadItem item) {
        // Does nothing when no task is stored under the name, for example after success or failure
        // has removed it.
        DownloadTask task = downloadTasks.get(item.getKey());
        if (task != null) {
            task.wakeUp();
        }
    }
}
