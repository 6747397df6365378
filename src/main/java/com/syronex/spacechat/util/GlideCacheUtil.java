/*
 * Reports and clears Glide's image cache through one shared instance. getCacheSize walks the photo
 * cache directory, adds up every file's length and formats the total. clearImageAllCache empties
 * both the memory and the disk cache.
 */
package com.syronex.spacechat.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide's image cache: its size on disk, and clearing it.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Call on the main thread: the memory cache is cleared at once, the disk cache on a background
     * thread (Glide allows each only there).
     */
    public void clearImageAllCache(Context context) {
        Context appContext = context.getApplicationContext();
        // The background thread holds only the application context, never the caller's activity.
        new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
        Glide.get(appContext).clearMemory();
    }

    /**
     * The size of Glide's disk cache, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        // When Glide gives no cache directory, the size is 0 and shows as 0B.
        return formatSize(cacheDir == null ? 0 : folderSize(cacheDir));
    }

    private long folderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a directory that cannot be read, which then counts as zero.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        BigDecimal size = new BigDecimal(bytes);
        int unit = 0;
        BigDecimal step = new BigDecimal(1024);
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1,310,720 bytes becomes
        // 1280, then 1.25. Dividing by 1024 always ends exactly, so no rounding mode is needed.
        while (size.compareTo(step) >= 0 && unit < units.length - 1) {
            size = size.divide(step);
            unit++;
        }
        // Rounds to two places, drops trailing zeros and keeps plain notation: 1024 bytes gives
        // 1.00 and then "1KB", and 100 bytes gives "100B" rather than 1E+2.
        return size.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
