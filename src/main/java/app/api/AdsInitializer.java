/*
 * Holds one process-wide instance whose init starts AppLovin mediation on the first call and does
 * nothing afterwards.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

/**
 * Starts the AppLovin MAX SDK once for the whole app, however many screens ask.
 */
public final class AdsInitializer {
    private static final AdsInitializer INSTANCE = new AdsInitializer();

    private boolean started = false;

    private AdsInitializer() {
    }

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads can't both see started as false. The flag is set before the SDK
     * calls, so that setup runs at most once.
     */
    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        started = true;
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context.getApplicationContext(), configuration -> Log.d("AdsInitializer", "MAX ready"));
    }
}
