package com.example.ecrbtb.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 功能描述：应用缓存的大小与清理
 */
public class CacheDataCleanManager {

    private static final String[] UNITS = {"KB", "MB", "GB"};

    /**
     * @return 内部与外部缓存目录的总大小，如0K、12.50KB
     */
    public static String getTotalCacheSize(Context context) {
        double size = (getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir())) / 1024.0;
        if (size < 1) {
            return "0K";
        }
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }

    /**
     * 清除内部与外部缓存目录的内容
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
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
                child.delete();
            }
        }
    }
}
