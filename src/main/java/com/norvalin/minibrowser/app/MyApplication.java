/*
 * Sets up process-wide services once, when the application starts: a WebView drawing flag, the
 * image loader with its memory and disk caches, app metadata, crash and event analytics, and the
 * IWXAPI and Tencent SDK handles. onCreate runs these steps in a fixed order. It publishes the
 * instance and both SDK handles through static fields, so other code should read them only after
 * startup. The database helper is not built at startup; it is created on first request and reused
 * after that.
 */
package com.norvalin.minibrowser.app;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.norvalin.minibrowser.controller.AppConfig;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

/**
 * 应用程序入口
 */
public class MyApplication extends Application {

    /**
     * 程序实例
     */
    public static MyApplication instance;
    /**
     * 数据库帮助类
     */
    private DatabaseHelper databaseHelper;

    /**
     * 微信注册
     */
    public static IWXAPI wxApi;
    /**
     * 腾讯注册
     */
    public static Tencent tencent;
    private String qqAppId = "YOUR_QQ_APP_ID";
    /**
     * Seconds until the saved QQ token expires, kept as text; it stays null when no expiry was
     * saved and is passed to setAccessToken as it is.
     */
    private String expiresIn;

    /**
     * 注册微信
     */
    private void registerWeChat() {
        // The same id creates the handle and registers the app; the handle is kept in the static
        // wxApi for use elsewhere.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 注册腾讯
     */
    private void initTencent() {
        // The handle is built only once per process; later calls keep the existing instance and
        // the session it restored.
        if (null == tencent) {
            tencent = Tencent.createInstance(qqAppId, this);
            // The expiry is stored as an absolute time in milliseconds, and the default "-1" means
            // none was saved.
            String expires = AppPreferences.getInstance(this).getPrefs().getString("expires", "-1");
            if (!expires.equals("-1")) {
                // Example: a saved expiry of now + 3,600,000 ms gives "3600"; a past expiry gives
                // a negative count. A non-numeric saved value makes parseLong throw
                // NumberFormatException out of onCreate.
                long remaining = (Long.parseLong(expires) - System.currentTimeMillis()) / 1000;
                expiresIn = "" + remaining;
            }
            // The SDK takes the seconds left, computed into expiresIn.
            tencent.setAccessToken(AppPreferences.getInstance(this).getPrefs().getString("token", ""), expiresIn);
            // Restores the saved open id, or an empty string when none was stored.
            tencent.setOpenId(AppPreferences.getInstance(this).getPrefs().getString("openid", ""));
        }
    }

    /**
     * 初始化分析崩溃
     */
    private void initAnalytics() {
        TCAgent.LOG_ON = true;
        // The app id and channel come from AppConfig, whose metadata onCreate loads before calling
        // this; logging and uncaught-exception reporting are switched on around init.
        TCAgent.init(this, AppConfig.getInstance(this).getTdAppId(), AppConfig.getInstance(this).getChannelId());
        TCAgent.setReportUncaughtExceptions(true);
    }


    /**
     * Lazily fetches the ORMLite helper on the first call and returns that same cached object on
     * every later call.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onCreate() {
        // Whole-document drawing has to be enabled before any WebView is created, so it is the
        // first step; the call exists only from Lollipop (API 21) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // The static instance is published before the rest of setup runs.
        instance = this;
        //图片缓存目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "ImageLoader/Cache");
        //universal-image-loader配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800).diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        // Config recap: decoded images are capped at 480x800, 3 loader threads run at priority 3
        // (NORM_PRIORITY 5 minus 2), the frequency-limited memory cache holds 2 MB (2,097,152
        // bytes), files are MD5-named in the app's own cache folder, connect and read timeouts are
        // 5 s and 30 s, and LIFO order loads the most recently requested images first. ImageLoader
        // must be initialised before any display call.
        ImageLoader.getInstance().init(config);
        // 读取配置
        AppConfig.getInstance(this).loadMetaData();
        // 统计崩溃
        initAnalytics();
        // 注册微信
        registerWeChat();
        // 注册腾讯
        initTencent();
        // The superclass call runs last, after the image loader and every SDK are set up.
        super.onCreate();
    }

}
