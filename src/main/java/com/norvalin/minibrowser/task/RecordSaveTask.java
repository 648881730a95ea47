/*
 * Runnable that records a page's title and URL when run executes. The style value picks the path:
 * 0 and 1 each insert a suggestion through SuggestionDao. Any other value resets the suggestion
 * style, writes a timestamped history row through HistoryDao and increments the visit count in
 * HistoryRecord. Nothing is written unless the general_notrace preference is true.
 */
package com.norvalin.minibrowser.task;

import android.content.ContentValues;
import android.content.Context;

import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.providers.SuggestionDao;

import java.text.SimpleDateFormat;

public class RecordSaveTask implements Runnable {

    private Context context;

    private String title;

    private String url;

    private int style;

    public RecordSaveTask(Context context, String title, String url,
            int style) {
        super();
        this.context = context;
        this.title = title;
        this.url = url;
        this.style = style;
        // When the URL starts with this wrapper prefix, only the rest of the string after it is
        // kept. A null url throws NullPointerException here.
        String wrapperPrefix = "http://www.google.com/gwt/x?u=";
        if (this.url.startsWith(wrapperPrefix)) {
            this.url = this.url.substring(wrapperPrefix.length());
        }
    }

    @Override
    public void run() {
        // Defaults to true when the preference has never been written, so recording happens unless
        // it has been stored as false.
        if (AppPreferences.getInstance(context).getPrefs()
                .getBoolean("general_notrace", true)) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("title", title);
                cv.put("url", url);
                cv.put("style", style);
                if (style == 0) {
                    SuggestionDao.insertReplacingTitle(context.getContentResolver(), cv);
                } else if (style == 1) {
                    SuggestionDao.insertReplacingUrl(context.getContentResolver(), cv);
                } else {
                    SuggestionDao.resetStyle(context.getContentResolver(), cv);
                    ContentValues historyValues = new ContentValues();
                    // Formats the current time as yyyy-MM-dd HH:mm:ss text in the device's default
                    // time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String date = simpleDateFormat.format(System
                            .currentTimeMillis());
                    historyValues.put("title", title);
                    historyValues.put("url", url);
                    historyValues.put("date", date);
                    HistoryDao.insert(context.getContentResolver(), historyValues);
                    // a finished page also counts as a visit for the most-visited cover flow
                    HistoryRecord.recordVisit(url, title);
                }
            } catch (Exception e) {
                // Any failure in the content resolver or database writes is printed and ignored,
                // so it never reaches whoever runs this task.
                e.printStackTrace();
            }
        }
    }
}
