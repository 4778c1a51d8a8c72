/*
 * Interstitial callback for the claim screen's keep button: it clears adShowing, always shows the
 * game again, and restarts the timer only on a true result.
 */
package com.vallelin.app;

import util.ResultCallback;

class ResumeSessionAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    ResumeSessionAfterAd(PreGameActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        activity.adShowing = false;
        activity.resumeGame();
        if (value) {
            activity.restartTimer();
        }
    }
}
