package com.norvalin.minibrowser.controller;

import android.content.Context;

import com.norvalin.minibrowser.R;

/**
 * Tells the built-in pages apart: the blank home page ("about:home") and the news and video feed
 * pages.
 */
public class HomePageHelper {
    public static final String HOME_PAGE_URL = "about:home";
    /**
     * Feed pages are matched by prefix, so a query string or fragment after these still counts.
     */
    public static final String NEWS_PAGE_URL = "http://www.browser-home.example/content/newsfile.html";
    public static final String VIDEO_PAGE_URL = "http://www.browser-home.example/content/videofile.html";

    private static HomePageHelper instance;

    public static synchronized HomePageHelper getInstance() {
        if (instance == null) {
            instance = new HomePageHelper();
        }
        return instance;
    }

    /** No URL, an empty one, "about:blank" or the home page. */
    public boolean isBlankPage(String url) {
        // null is blank here, so every method built on this treats null as the home page.
        return url == null || url.length() == 0 || HOME_PAGE_URL.equals(url) || "about:blank".equals(url);
    }

    public boolean isNewsPage(String url) {
        return url != null && url.startsWith(NEWS_PAGE_URL);
    }

    public boolean isVideoPage(String url) {
        return url != null && url.startsWith(VIDEO_PAGE_URL);
    }

    public boolean isFeedPage(String url) {
        return isNewsPage(url) || isVideoPage(url);
    }

    /** A page worth saving and reopening: anything but the blank home page. */
    public boolean isNavigableUrl(Context context, String url) {
        // The exact negation of isBlankPage, so null and "about:blank" are never saved.
        return !isBlankPage(url);
    }

    public String getHomePageUrl(Context context) {
        return HOME_PAGE_URL;
    }

    /**
     * News and video are checked before blank. A blank or null URL gets the home-page title. Any
     * other URL is its own title.
     */
    public String getPageTitle(Context context, String url) {
        if (isNewsPage(url)) {
            return context.getString(R.string.top_news);
        } else if (isVideoPage(url)) {
            return context.getString(R.string.file_manager_video);
        } else if (isBlankPage(url)) {
            return context.getString(R.string.home_page);
        }
        return url;
    }
}
