/*
 * Interstitial callback for the timer screen's close button: it clears adShowing and restarts the
 * play timer only on a true result.
 */
package com.vallelin.app;

import util.ResultCallback;

class ResumeAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    ResumeAfterAd(PreGameActivityWeb activity) {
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
