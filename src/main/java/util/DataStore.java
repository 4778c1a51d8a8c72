/*
 * Loads AppLovin MAX banner and native ads into a FrameLayout the caller gives, taking the ad unit
 * ids from the cached app settings. Each load attaches a listener. On success showAd puts the ad
 * view in the container, makes the container visible and hides the shimmer. On failure only the
 * shimmer is hidden, so the container keeps the visibility it already had. The settings are read
 * once, when the DataStore is made, so a settings refresh after that is not seen by this instance.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Loads banner and native ads (AppLovin MAX) into their containers; the shimmer that stands in
 * while one loads is stopped and hidden once the ad is there.
 */
public class DataStore {
    /**
     * A snapshot of the cached settings taken in the constructor. getAdUnit returns "" for a
     * format the settings name no unit for.
     */
    private final AppSettings settings;

    public DataStore(Context context) {
        settings = new AppSettings(context);
    }

    /**
     * Each call makes a new MaxAdView for the "banner_unit" setting. The view is added to the
     * container only once onAdLoaded fires.
     */
    public void loadBannerAd(Activity activity, FrameLayout container, ShimmerFrameLayout shimmer) {
        MaxAdView adView = new MaxAdView(settings.getAdUnit("banner"), activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                showAd(container, adView, shimmer);
            }

            // A failed load leaves the container untouched, so a container that starts hidden
            // stays hidden.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                hideShimmer(shimmer);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Type 1 loads a small native ad, any other type a medium one.
     */
    public void loadNativeAd(Activity activity, int type, FrameLayout container, ShimmerFrameLayout shimmer) {
        // Type 1 reads "native_small_unit"; any other value, such as 2, reads
        // "native_medium_unit".
        MaxNativeAdLoader loader = new MaxNativeAdLoader(settings.getAdUnit(type == 1 ? "native_small" : "native_medium"), activity);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                showAd(container, nativeAdView, shimmer);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                hideShimmer(shimmer);
            }
        });
        loader.loadAd();
    }

    /**
     * removeAllViews runs first, so a second load into the same container replaces the earlier ad
     * instead of adding a second one.
     */
    private static void showAd(FrameLayout container, View adView, ShimmerFrameLayout shimmer) {
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        hideShimmer(shimmer);
    }

    /**
     * Both the success path and the failure path end here, so the shimmer stops animating whatever
     * the outcome.
     */
    private static void hideShimmer(ShimmerFrameLayout shimmer) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }
}
