/* Stand-in for the AppLovin MAX SDK (not served here): loads placeholder native ads. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdsStandIn;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with a placeholder; the real loader fetches an ad and may report
     * onNativeAdLoadFailed.
     */
    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId, MaxAdsStandIn.getRevenue());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            }
        });
    }
}
