package util;

import android.content.Context;

import java.io.File;

/**
 * Empties every cache folder of the app.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clearAll(Context context) {
        CacheHelper.clear(context);
        // getCacheDir is emptied by CacheHelper. The code cache and external cache are emptied
        // here, and each folder is kept.
        deleteContents(context.getCodeCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** Deletes everything inside the folder and keeps the folder. */
    static void deleteContents(File dir) {
        // A missing folder or a plain file lists as null, which ends the recursion.
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a folder that isn't empty.
            deleteContents(child);
            child.delete();
        }
    }
}
