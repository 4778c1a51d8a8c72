package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import app.api.AdsInitializer;

/**
 * Small helpers shared by the screens: window colour, network state, toasts, device checks and
 * the start of the ad SDKs.
 */
public class AppUtils {
    /** The application context of the last AppUtils made, for the helpers that take none. */
    private static Context appContext;

    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
        // Keeps the application context rather than the screen, so the static field holds no
        // Activity.
        appContext = context.getApplicationContext();
    }

    public void applyWindowColor(Window window, int colorRes) {
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Shows a short toast. Type names the kind of message (1 done, 2 warning, 3 error, 4 notice);
     * all look alike.
     */
    public static void showToast(String message, Context context, int type) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * ANDROID_ID differs per app signing key and user, and changes on a factory reset.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Claims need the phone's clock to be set by the network, so it can't be moved by hand. */
    public static boolean isAutoTimeDisabled(Context context) {
        // Defaults to 1, so a device without the setting counts as set by the network.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 0;
    }

    /** Offer walls are not opened on emulator builds. */
    public static boolean isRestricted() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void initSdk(Context context) {
        AppLovinSdk.getInstance(context).setMediationProvider("max");
    }

    public static void initAds(Context context) {
        MobileAds.initialize(context);
    }

    public static void initFacebook(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    public static void initMaxAds() {
        // Does nothing until an AppUtils has been created.
        if (appContext != null) {
            AdsInitializer.getInstance().init(appContext);
        }
    }
}
