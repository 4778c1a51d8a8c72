package util;

/**
 * Runs when an interstitial ad is done; success tells whether it was shown.
 */
public abstract class ResultCallback {
    /**
     * AdManager passes true in every case, whether or not an ad was shown.
     */
    public abstract void onResult(boolean success);
}
