package com.norvalin.minibrowser.common;

import android.app.Activity;
import android.net.Uri;

import com.norvalin.minibrowser.R;

/**
 * Display names of well-known sites (res arrays website_hosts / website_names), looked up by the
 * URL's host or any parent domain of it.
 */
public class WebsiteList {
    /** The site's name, or null when the site is not in the list. */
    public static String getWebsiteName(String url, Activity activity) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        // Lower-cased for matching, so the entries in website_hosts must be lower case too.
        host = host.toLowerCase();
        String[] hosts = activity.getResources().getStringArray(R.array.website_hosts);
        String[] names = activity.getResources().getStringArray(R.array.website_names);
        // The two arrays are paired by index and the loop stops at the shorter one; the first
        // match in array order wins.
        for (int i = 0; i < hosts.length && i < names.length; i++) {
            // The "." prefix stops "notexample.com" matching "example.com", while "m.example.com"
            // still matches.
            if (host.equals(hosts[i]) || host.endsWith("." + hosts[i])) {
                return names[i];
            }
        }
        return null;
    }
}
