package com.norvalin.minibrowser.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class AppResolver {
    /**
     * The app that opens web links by default: the chooser ("android") when no default is set;
     * null when nothing handles them.
     */
    public static ResolveInfo resolveWebApp(Context context) {
        // A bare http scheme is enough to match browsers, which register for the scheme; no real
        // address is needed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
