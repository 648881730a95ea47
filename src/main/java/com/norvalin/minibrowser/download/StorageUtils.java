package com.norvalin.minibrowser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.norvalin.minibrowser.controller.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {
    /**
     * True only when the state is exactly MEDIA_MOUNTED; read-only media counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        // An exact match is needed. MEDIA_MOUNTED_READ_ONLY and every other state give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The default download folder on storage volume {@code storage} (0, the primary external
     * storage, is the only one used), created when missing; null when it cannot be had.
     */
    public static File getDownloadDir(int storage) {
        File root = Environment.getExternalStorageDirectory();
        // Any index but 0 gives null.
        if (storage != 0 || root == null) {
            return null;
        }
        File dir = new File(root, "MiniBrowser/download");
        // An existing folder is reused. mkdirs fails, giving null, when the folder cannot be
        // created, for example when a file already has that name.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The folder screenshots and scrawls are saved to, created when missing; null when it cannot be had. */
    public static File getScreenShotDir() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            return null;
        }
        File dir = new File(root, "MiniBrowser/screenshot");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** Saves the download folder chosen by the user under "download". */
    public static void saveDownloadPath(Context context, String path) {
        // commit writes synchronously and also writes any other puts pending on the shared Editor.
        AppPreferences.getInstance(context).getEditor().putString("download", path).commit();
    }

    /**
     * Writes the bitmap as a JPEG named {@code name} into the screenshot folder; returns its path,
     * or null when it could not be written.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        File dir = getScreenShotDir();
        if (dir == null || bitmap == null) {
            return null;
        }
        // The name is used as given; no extension is added. A file of the same name is
        // overwritten.
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    // A close failure is ignored; the path already chosen is still returned.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
