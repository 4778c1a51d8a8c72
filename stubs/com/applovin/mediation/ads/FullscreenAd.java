/* Stand-in for the AppLovin MAX SDK (not served here): what its interstitial and rewarded ads share.
   A loaded ad is ready; showing it displays nothing and closes at once. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdsStandIn;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {

    final String adUnitId;
    final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        ready = true;
        MaxAd ad = new MaxAd(adUnitId, MaxAdsStandIn.getRevenue());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Posts, in order, displayed, revenue paid, whatever the format adds, and hidden. */
    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId, MaxAdsStandIn.getRevenue());
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError(-1, "Ad not ready"));
                }
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        handler.post(() -> {
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        onShown(ad);
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    void onShown(MaxAd ad) {
    }
}
