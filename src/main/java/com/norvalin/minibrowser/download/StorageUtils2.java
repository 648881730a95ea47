package com.norvalin.minibrowser.download;

import android.os.Environment;

public class StorageUtils2 {
    /**
     * True only when the state is exactly MEDIA_MOUNTED; read-only media counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
