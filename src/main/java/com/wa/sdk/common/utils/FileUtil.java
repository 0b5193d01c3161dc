/*
 * File helpers: a storage check, a cache folder that falls back from external to internal storage,
 * and a recursive delete.
 */
package com.wa.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's external cache folder, or its internal one while external storage is away.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file, so the recursion stops there; if a child fails
        // to delete, the folder stays non-empty and file.delete then returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
