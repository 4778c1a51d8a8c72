/*
 * Interstitial callback for the timer screen's keep button: it clears adShowing and restarts the
 * play timer only when the result is true.
 */
package com.vallelin.app;

import util.ResultCallback;

class RetryAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    RetryAfterAd(PreGameActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        activity.adShowing = false;
        if (value) {
            activity.restartTimer();
        }
    }
}
