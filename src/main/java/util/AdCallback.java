package util;

/**
 * Runs when a rewarded ad has been watched to its reward and closed.
 */
public abstract class AdCallback {
    /**
     * Not called when the ad closes before the reward or fails to show.
     */
    public abstract void onComplete();
}
