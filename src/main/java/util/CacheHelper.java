package util;

import android.content.Context;

/**
 * Empties the app's internal cache folder.
 */
public final class CacheHelper {
    private CacheHelper() {
    }

    public static void clear(Context context) {
        // Uses CacheCleaner's recursive delete, so the cache folder itself stays.
        CacheCleaner.deleteContents(context.getCacheDir());
    }
}
