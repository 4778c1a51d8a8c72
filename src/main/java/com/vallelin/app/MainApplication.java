/*
 * Initialises the ad SDKs once per process and stores whether AppLovin's consent dialog applies,
 * which MainActivity reads at startup.
 */
package com.vallelin.app;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import util.Prefs;


public class MainApplication extends Application {

    private static MainApplication instance;

    public MainApplication() {
        instance = this;
    }

    /**
     * Writes true to "gdpr_required" only when the consent dialog state is APPLIES; any other
     * state writes false.
     */
    private void updateGdprState(AppLovinSdkConfiguration configuration) {
        Prefs.putBoolean(
                this,
                "gdpr_required",
                configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, this::updateGdprState);
    }
}
