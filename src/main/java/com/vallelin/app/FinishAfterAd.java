/*
 * Interstitial callback for the result screen's close button: it clears adShowing and closes the
 * activity whatever the result.
 */
package com.vallelin.app;

import util.ResultCallback;

class FinishAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    FinishAfterAd(PreGameActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        activity.adShowing = false;
        activity.finish();
    }
}
