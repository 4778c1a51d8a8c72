package util;

import android.content.Context;

import java.io.File;

/**
 * How much storage the app's data takes.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Bytes of the app's data folder and its external cache. */
    public static long getAppSize(Context context) {
        // The data folder already contains the internal cache, so only the external cache is
        // added.
        return sizeOf(new File(context.getApplicationInfo().dataDir)) + sizeOf(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which is then counted by
        // its length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
