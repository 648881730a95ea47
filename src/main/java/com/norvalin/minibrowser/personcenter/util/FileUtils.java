/*
 * Gives a file in the device's shared Pictures directory for the camera to write a photo into. If
 * storage is unavailable or the file cannot be created, it shows an error toast and returns null.
 */
package com.norvalin.minibrowser.personcenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.norvalin.minibrowser.R;

import java.io.File;
import java.io.IOException;

/**
 * Description: 文件处理工具类
 */
public class FileUtils {

    /**
     * Description: 获取图片文件
     *
     * @param context    上下文
     * @param folderName 目录名称（未使用）
     * @param fileName   文件名
     * @return 文件
     */
    public static File getPictureFile(Context context, final String folderName, final String fileName) {
        // Runs only when external storage is mounted for writing; every other state goes straight
        // to the error toast below.
        if (isExternalStorageMounted()) {
            final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!folder.exists()) {
                // Any missing parent directories are created as well; the result is not checked,
                // so a failure here shows up as an IOException from createNewFile.
                folder.mkdirs();
            }
            final File saveFile = new File(folder, fileName);
            try {
                // createNewFile returns false without throwing when the file already exists, so an
                // earlier photo with the same name is reused rather than treated as an error.
                saveFile.createNewFile();
                return saveFile;
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached both when storage is not mounted and when creation threw, so callers must check
        // for null.
        ToastUtils.showLong(context, R.string.camera_error);
        return null;
    }

    /**
     * Description: 检测外部存储是否可用
     *
     * @return 外部存储是否已挂载
     */
    @SuppressLint("NewApi")
    public static boolean isExternalStorageMounted() {
        // Only the read-write state counts; a read-only mount reports a different state string and
        // yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
