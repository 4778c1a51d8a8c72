/*
 * Interstitial callback for the timer screen's exit button: whatever the result, it clears
 * keepAdShowing and closes the activity.
 */
package com.vallelin.app;

import util.ResultCallback;

class ExitAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    ExitAfterAd(PreGameActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        activity.keepAdShowing = false;
        activity.finish();
    }
}
