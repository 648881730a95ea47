/*
 * Static helpers with no shared state apart from the image options field: package info, window and
 * system brightness, error texts, formatting of times, sizes and hashes, URI and file handling,
 * and screen metrics. Two methods do blocking HTTP and must run off the main thread.
 * downloadBitmap returns null on any failure. postMultipartForm throws IOException and sends the
 * session cookie kept in AppPreferences. The search-logo choice reads the engine setting from
 * AppSettings and falls back on the device language.
 */
package com.norvalin.minibrowser.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared across the app.
 */
public class CommonUtils {

    /** Image options for list thumbnails (news, videos, site icons). */
    public static DisplayImageOptions displayImageOptions =
            DisplayOptionsFactory.createOptions(R.drawable.default_site_icon);

    /**
     * Indexed by code minus 2001, so the order must follow the codes: "2001" maps to index 0 and
     * "2018" to index 17. Adding an entry extends the accepted range by one.
     */
    private static final int[] ERROR_MESSAGES = {
            R.string.error_2001, R.string.error_2002, R.string.error_2003, R.string.error_2004,
            R.string.error_2005, R.string.error_2006, R.string.error_2007, R.string.error_2008,
            R.string.error_2009, R.string.error_2010, R.string.error_2011, R.string.error_2012,
            R.string.error_2013, R.string.error_2014, R.string.error_2015, R.string.error_2016,
            R.string.error_2017, R.string.error_2018};

    /**
     * Gives 0 when the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Gives an empty string instead of 0 or null when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Sets the activity window's brightness (0..1); -1 follows the system. */
    public static void setWindowBrightness(Context context, float brightness) {
        // The context must be an Activity, because the brightness belongs to its window; any other
        // context throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Any negative value, not only -1, clears the override so the system level applies again.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        activity.getWindow().setAttributes(lp);
    }

    /** The system screen brightness, 0-255. */
    public static int getScreenBrightness(Context context) {
        // Falls back to 255, the top of the range, when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setScreenBrightnessMode(Context context, int mode) {
        // Writes the device-wide setting, not the window one, so it stays in effect after the app
        // leaves.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /** Fetches and decodes an image; null when it cannot be had. Blocking: call off the main thread. */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends in the catch and returns null.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 10 s to connect and 30 s between reads, so a stalled server ends as an
            // IOException and a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Redirects and error pages are not decoded; only a 200 reply is.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream itself returns null when the bytes are not an image, so callers see
                // the same null as for a network failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** "HH:mm" of the given time. */
    public static String formatClockTime(long time) {
        // A new formatter on each call, in the default locale and time zone, so 13:05 local time
        // gives "13:05".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The current locale as "language_COUNTRY", e.g. "zh_CN". */
    public static String getLocaleString(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Falls back to the JVM default when the configuration carries no locale.
        Locale locale = config.locale != null ? config.locale : Locale.getDefault();
        return locale.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            // MD5 and UTF-8 are both required on every Java platform, so the two catches below
            // only wrap exceptions that are not expected to occur.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255, so a byte of -1 prints as "ff" and
                // not as a negative number; %02x keeps the leading zero, e.g. "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text for a server error code 2001..2018; any other code gives the generic message. */
    public static String getErrorMessage(Context context, String code) {
        int index;
        try {
            // " 2005 " trims to 2005 and gives index 4. A null code throws NullPointerException,
            // which the broad catch also turns into -1.
            index = Integer.parseInt(code.trim()) - 2001;
        } catch (Exception e) {
            index = -1;
        }
        // Both bounds are checked, so codes below 2001 or above 2018 get the generic text instead
        // of an out-of-range index.
        if (index >= 0 && index < ERROR_MESSAGES.length) {
            return context.getString(ERROR_MESSAGES[index]);
        }
        return context.getString(R.string.error_message);
    }

    /** True for the simple edition ("minibrowser" package): phone-number accounts. */
    public static boolean isMiniBrowser(Context context) {
        // Only the package-name suffix is checked, so any package ending in that word counts.
        return context.getPackageName().endsWith("minibrowser");
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Asking for the package's info is used only as a presence test; the returned info is
            // ignored.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts params and files as multipart/form-data, with the stored session cookie, and returns
     * the reply body. Blocking: call off the main thread.
     */
    public static String postMultipartForm(Context context, String url, Map<String, String> params,
                                           Map<String, File> files) throws IOException {
        // A fresh boundary for each request, built from the current time, separates the parts; it
        // appears once before each part and again, closed with "--", at the end.
        String boundary = "----MiniBrowser" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Reuses the session cookie saved under the "cookie" key; an empty value sends no
            // Cookie header.
            String cookie = AppPreferences.getInstance(context).getPrefs().getString("cookie", "");
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie);
            }
            // Opening the output stream sends the headers, so every request property must be set
            // above this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text field is sent as its own part: a boundary line, a header naming
                    // the field, a blank line, the value and CRLF.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                    // String.valueOf turns a null value into the text "null" rather than throwing.
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // File parts carry the file's own name and a generic binary type, whatever the
                    // file holds.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks, so even a large file is never held in memory
                        // whole.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing boundary ends the form; the server expects nothing after it.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Reading the status code completes the request. Any status other than 200 is thrown
            // as an IOException carrying the code, and the body is not read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The whole reply is buffered and decoded as UTF-8, whatever charset the server
            // declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            conn.disconnect();
        }
    }

    /** file:// gives its path, content:// the media DATA column; null otherwise. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider only for the DATA column; a provider that lacks it gives index -1
            // and the method returns null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index >= 0) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released whether a path was found or
                    // not.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** The display size in pixels. */
    public static Point getScreenSize() {
        // Reads the system resources, so it needs no context; the numbers are those of the whole
        // display.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** "a.b.txt" gives "a.b"; a name without a dot is returned whole. */
    public static String removeFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        // The dot must come after the first character, so a name such as ".bashrc" comes back
        // whole and not empty.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The icon of the chosen search engine: 1 Baidu, 2 Google, otherwise by locale (Chinese: Baidu). */
    public static int getIconResource(Context context) {
        // Any value other than 1 or 2, including an unset one, falls through to the locale rule.
        switch (AppSettings.getInstance(context).getCustomSearch()) {
            case 1:
                return R.drawable.logo_cn;
            case 2:
                return R.drawable.logo_foreign;
            default:
                // Compares only the language of the JVM default locale, so zh_CN and zh_TW both
                // get the first logo.
                return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
                        ? R.drawable.logo_cn : R.drawable.logo_foreign;
        }
    }

    /** Opens the file in an app that views its type; throws ActivityNotFoundException when none does. */
    public static void openFile(File file, Context context, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the context is not an Activity, since a plain context can only start an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime);
        context.startActivity(intent);
    }

    /** The host of the URL, e.g. "www.example.com". */
    public static String extractDomain(String url) throws MalformedURLException {
        return new URL(url).getHost();
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") time was: minutes, hours, days, months,
     * or "long ago"; text that does not parse is returned as is.
     */
    public static String formatRelativeTime(Context context, String time) {
        if (time == null) {
            return "";
        }
        Date date = null;
        // Patterns are tried from longest to shortest. A shorter pattern would accept a longer
        // text by parsing only its start, so the order keeps the full time whenever it is there.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // Locale.US keeps digit parsing fixed whatever the device language; the text is
                // read in the default time zone.
                date = new SimpleDateFormat(pattern, Locale.US).parse(time);
                break;
            } catch (ParseException ignored) {
            }
        }
        if (date == null) {
            return time;
        }
        // Times in the future clamp to 0 minutes instead of giving a negative age.
        long minutes = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 60000);
        if (minutes < 60) {
            // Under one minute, including 0, still shows "1", so the text never reads "0 minutes
            // ago".
            return Math.max(1, minutes) + " " + context.getString(R.string.min_ago);
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + " " + context.getString(R.string.hour_ago);
        }
        long days = hours / 24;
        if (days < 30) {
            return days + " " + context.getString(R.string.day_ago);
        }
        // Months are counted as 30 days. 45 days gives 1 month; 400 days gives 13 months, which
        // fails the check below and becomes the "long ago" text.
        long months = days / 30;
        if (months < 12) {
            return months + " " + context.getString(R.string.mouth_ago);
        }
        return context.getString(R.string.longtime_ago);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the activity's default display metrics rather than the system resources, as
        // getScreenSize does.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** The height of the system navigation bar; 0 when the device has none. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the platform's own dimension by name; an id of 0 means it does not exist, and
        // the method returns 0 for it.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The colour of a ColorDrawable; the default for any other drawable. */
    public static int getDrawableUseColor(Drawable drawable, int defaultColor) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        return defaultColor;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a missing service or no active network counts as not on Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "512B", "1.5KB", "2.25MB", "1.02GB". */
    public static String formatFileSize(long size) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 1536 gives "1.5KB" and 2048
        // gives "2KB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Divides by 1024.0 so the result keeps its fraction; integer division would turn 1536
            // into 1.
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Drops, in place, empty entries and every app equal to an earlier one (light apps: same address). */
    public static <T> void removeDuplicateApps(java.util.List<T> apps) {
        // Duplicates are judged by the element type's equals and hashCode, so an element type must
        // define them for this to find repeats.
        java.util.Set<T> seen = new java.util.HashSet<T>();
        for (java.util.Iterator<T> it = apps.iterator(); it.hasNext(); ) {
            T app = it.next();
            // add returns false for an element already seen, so the first copy stays and every
            // later one is removed through the iterator. Removing through the iterator keeps the
            // loop valid while the list shrinks.
            if (app == null || !seen.add(app)) {
                it.remove();
            }
        }
    }
}
