/*
 * Measures and empties the internal and external cache folders by walking them recursively. A null
 * folder, such as a missing external cache, counts as zero bytes and is skipped when clearing.
 */
package com.example.ecrbtb.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 功能描述：应用缓存的大小与清理
 */
public class CacheDataCleanManager {

    /**
     * @return 内部与外部缓存目录的总大小，如0K、12.50KB、1.20MB
     */
    public static String getTotalCacheSize(Context context) {
        double size = (getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir())) / 1024.0;
        if (size < 1) {
            return "0K";
        }
        // Example: 2560 bytes give 2.5 KB, shown as 2.50KB. Under 1024 bytes the result is 0K, and
        // from 1024 KB upward it is given in MB with two decimals.
        return size < 1024 ? String.format(Locale.US, "%.2fKB", size) : String.format(Locale.US, "%.2fMB", size / 1024);
    }

    /**
     * 清除内部与外部缓存目录的内容
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.isDirectory()) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                deleteContents(child);
                // Children are emptied first because File.delete removes only empty folders; the
                // top folder itself is kept.
                child.delete();
            }
        }
    }
}
