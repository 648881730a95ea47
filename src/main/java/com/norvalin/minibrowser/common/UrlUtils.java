package com.norvalin.minibrowser.common;

import android.content.Context;

import com.norvalin.minibrowser.controller.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells typed text that names a page from text to search for, and builds search URLs.
 */
public class UrlUtils {
    public static final String BAIDU_SEARCH_URL = "https://www.baidu.com/s?wd=";
    public static final String GOOGLE_SEARCH_URL = "https://www.google.com/search?q=";

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*", Pattern.DOTALL);
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");
    private static final Pattern LABEL = Pattern.compile("^[a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?$");
    private static final Pattern TLD = Pattern.compile("^[a-zA-Z]{2,}$");
    private static final String[] SCHEMES = {"about:", "javascript:", "file:", "data:", "content:",
            "mailto:", "tel:", "wtai:", "action:"};

    /**
     * True when the text is words to search for rather than an address: it has spaces, or it is
     * neither a URL with a scheme ("http://…", "about:home") nor a host name ("example.com/x",
     * "localhost:8080", "10.0.0.2").
     */
    public static boolean isSearchQuery(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        if (t.length() == 0) {
            return false;
        }
        for (int i = 0; i < t.length(); i++) {
            if (Character.isWhitespace(t.charAt(i))) {
                return true;
            }
        }
        String lower = t.toLowerCase(Locale.US);
        // "localhost:8080" matches SCHEME as well, so only "://" or a listed scheme settles it;
        // the rest goes on to the host checks.
        if (SCHEME.matcher(t).matches()) {
            if (lower.matches("^[a-z][a-z0-9+.-]*://.*")) {
                return false;
            }
            for (String scheme : SCHEMES) {
                if (lower.startsWith(scheme)) {
                    return false;
                }
            }
        }
        String host = t;
        int end = host.length();
        // The host ends at the first '/', '?' or '#', whichever comes first.
        for (char c : new char[]{'/', '?', '#'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        host = host.substring(0, end);
        // Drops the user info: "user@host" leaves "host".
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            String port = host.substring(colon + 1);
            // A port needs 1 to 5 digits: "a.com:80" passes, while "a.com:x" and "a.com:" are
            // searches.
            if (!port.matches("\\d{1,5}")) {
                return true;
            }
            host = host.substring(0, colon);
        }
        if ("localhost".equalsIgnoreCase(host) || IPV4.matcher(host).matches()) {
            return false;
        }
        // The -1 limit keeps empty labels, so "a..com" and "a.com." fail LABEL and become
        // searches.
        String[] labels = host.split("\\.", -1);
        // A single word such as "hello" is a search.
        if (labels.length < 2) {
            return true;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return true;
            }
        }
        // The last label must be two or more letters, so "a.c" and "a.b1" are searches.
        return !TLD.matcher(labels[labels.length - 1]).matches();
    }

    /** The search page for the words, on the engine chosen in settings (1 Baidu, 2 Google, otherwise by locale). */
    public static String buildSearchUrl(Context context, String query) {
        String base;
        // Uses the same codes as CommonUtils.getIconResource.
        switch (AppSettings.getInstance(context).getCustomSearch()) {
            case 1:
                base = BAIDU_SEARCH_URL;
                break;
            case 2:
                base = GOOGLE_SEARCH_URL;
                break;
            default:
                base = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
                        ? BAIDU_SEARCH_URL : GOOGLE_SEARCH_URL;
                break;
        }
        try {
            // Form encoding turns spaces into "+": "a b" gives "...wd=a+b".
            return base + URLEncoder.encode(query.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the text is an address the browser can open. */
    public static boolean isNavigable(String text) {
        return text != null && text.trim().length() > 0 && !isSearchQuery(text);
    }

    /** True when the text is not an address the browser can open. */
    public static boolean isInvalidUrl(String text) {
        return !isNavigable(text);
    }
}
