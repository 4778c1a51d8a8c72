/*
 * Runs one interstitial and one rewarded ad for the activity it was built with, and the
 * constructor starts loading both. Each show call either displays a ready ad, or reloads and
 * answers at once. When an ad is hidden or fails to display, it is reloaded and its stored
 * callback is released. Revenue from both formats goes through onRevenuePaid into AppSettings.
 */
package util;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Shows a screen's interstitial and rewarded ads (AppLovin MAX). Each is loaded ahead and loaded
 * again after it closes; the revenue each shown ad earns is added to the stored revenue.
 */
public class AdManager {
    private final Context context;
    private final AppSettings settings;
    private final MaxInterstitialAd interstitialAd;
    private final MaxRewardedAd rewardedAd;
    /**
     * The caller waiting on the interstitial now on screen; null when none is showing.
     */
    private ResultCallback interstitialCallback;
    private AdCallback rewardedCallback;
    /**
     * Reset before each rewarded show and set by onUserRewarded. finishRewarded reads it to decide
     * whether the watch counted.
     */
    private boolean rewarded;

    public AdManager(Activity activity, Context context) {
        this.context = context;
        settings = new AppSettings(context);
        interstitialAd = new MaxInterstitialAd(settings.getAdUnit("interstitial"), activity);
        interstitialAd.setListener(new InterstitialListener());
        interstitialAd.setRevenueListener(this::onRevenuePaid);
        interstitialAd.loadAd();
        rewardedAd = MaxRewardedAd.getInstance(settings.getAdUnit("rewarded"), activity);
        rewardedAd.setListener(new RewardedListener());
        rewardedAd.setRevenueListener(this::onRevenuePaid);
        rewardedAd.loadAd();
    }

    /**
     * Shows the interstitial; the callback runs with true once control is back with the screen:
     * when the ad closed, or at once when none could be shown (ads off, or none loaded yet).
     */
    public void showInterstitial(ResultCallback callback) {
        // Only the interstitial checks isAdsEnabled; showRewarded ignores that setting.
        if (settings.isAdsEnabled() && interstitialAd.isReady()) {
            interstitialCallback = callback;
            interstitialAd.showAd();
        } else {
            // Asking for an ad that was not ready starts a new load, so a later call may find one.
            interstitialAd.loadAd();
            callback.onResult(true);
        }
    }

    /**
     * Shows the rewarded ad; the callback runs only when the ad was watched to its reward.
     */
    public void showRewarded(AdCallback callback) {
        if (rewardedAd.isReady()) {
            rewardedCallback = callback;
            // Cleared here so that a reward from an earlier show cannot count for this one.
            rewarded = false;
            rewardedAd.showAd();
        } else {
            rewardedAd.loadAd();
            // The callback is dropped without being called, and the user has to try again.
            AppUtils.showToast("Ad not ready yet, please try again", context, 2);
        }
    }

    private void onRevenuePaid(MaxAd ad) {
        // The revenue of each paid impression goes to AppSettings with the stored context,
        // whichever format earned it.
        settings.addRevenue(context, ad.getRevenue());
    }

    private void finishInterstitial() {
        interstitialAd.loadAd();
        // The callback is taken and cleared before it runs. A second hidden or failed event for
        // the same ad then cannot call it twice.
        ResultCallback callback = interstitialCallback;
        interstitialCallback = null;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private void finishRewarded() {
        rewardedAd.loadAd();
        AdCallback callback = rewardedCallback;
        rewardedCallback = null;
        // Example: the user closes the ad before the reward. onUserRewarded never fires and
        // rewarded stays false, so the callback is dropped, while the next ad is already loading.
        if (callback != null && rewarded) {
            callback.onComplete();
        }
    }

    private class InterstitialListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            finishInterstitial();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        /**
         * Load failures are not retried here. The next show call, or an ad closing, requests a new
         * load.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display counts as a close, so the caller's flow goes on instead of waiting.
            finishInterstitial();
        }
    }

    private class RewardedListener implements MaxRewardedAdListener {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            rewarded = true;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            finishRewarded();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display ends the attempt; with rewarded still false, the callback does not
            // run.
            finishRewarded();
        }
    }
}
