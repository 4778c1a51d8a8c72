/*
 * Rewarded-ad callback from the claim screen: on completion it clears the activity's bonus-ad flag
 * and, unless the activity is finishing, requests the doubled reward for the stored minutes.
 */
package com.vallelin.app;

import androidx.cardview.widget.CardView;

import util.AdCallback;

class ClaimAfterAd extends AdCallback {
    final PreGameActivityWeb activity;
    final int minutes;
    final CardView button;

    ClaimAfterAd(PreGameActivityWeb activity, int minutes, CardView button) {
        this.activity = activity;
        this.minutes = minutes;
        this.button = button;
    }

    @Override
    public void onComplete() {
        activity.bonusAdShowing = false;
        if (!activity.isFinishing()) {
            activity.requestReward(true, activity.game.getTitle(), minutes, button);
        }
    }
}
