/* Stand-in for the AppLovin MAX SDK (not served here): a rewarded ad that shows nothing and grants 1. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always grants 1 with an empty label; real MAX rewards come from the ad unit's settings.
     */
    @Override
    void onShown(MaxAd ad) {
        handler.post(() -> {
            if (listener != null) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward(1, ""));
            }
        });
    }
}
