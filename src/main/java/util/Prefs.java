/*
 * Static wrappers over one private SharedPreferences file named "app_prefs", which every caller
 * shares. Writes use apply(), so a read right after a put sees the new value while the disk write
 * happens in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences.
 */
public final class Prefs {
    private static final String NAME = "app_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the file, so the cached settings, the stored user and the revenue total
     * all go with it.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
