/*
 * Inflates a layout resource into a new view that is not attached to any parent.
 */
package com.norvalin.minibrowser.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {
    /** Inflates a layout with no parent. */
    public static View inflateLayout(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
