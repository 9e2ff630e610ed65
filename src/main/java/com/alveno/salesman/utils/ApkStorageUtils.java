/*
 * Picks the directory for downloaded APK files: a fixed folder under external storage when it is
 * mounted, otherwise the app's internal cache directory.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ApkStorageUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns a new File for the chosen path without creating the directory on disk.
     */
    public static File getApkDir(Context context) {
        String path;
        if (isExternalStorageMounted()) {
            path = getExternalApkDir(context).getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        return new File(path);
    }

    public static File getExternalApkDir(Context context) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/zhtxcs/apk/");
    }


}
