/*
 * Builds toasts without showing them. warning and error produce identical plain toasts, and the
 * caller must call show() on the result.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for warnings and errors; the caller shows them.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
