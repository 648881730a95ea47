/*
 * Two small dialogs shown from an activity: a system share chooser for a page's title and URL, and
 * a confirm dialog. The confirm dialog passes the caller's OK and Cancel listeners straight to the
 * alert builder.
 */
package com.norvalin.minibrowser.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvalin.minibrowser.R;

public class DialogUtils {
    /** Offers the title and URL to the apps that share text. */
    public static void shareText(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body text is the title, a space and the URL, so apps that ignore the subject still
        // receive both.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** An OK/Cancel dialog; the back key counts as cancel. */
    public static void showConfirmDialog(Context context, int icon, String title, String message,
                                         DialogInterface.OnClickListener ok,
                                         DialogInterface.OnClickListener cancel) {
        // setCancelable(false) blocks both back-key and outside-touch dismissal, so the dialog
        // closes only through one of its buttons.
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.Commons_Ok, ok)
                .setNegativeButton(R.string.Commons_Cancel, cancel)
                .setCancelable(false)
                .show();
    }
}
