package com.vallelin.app;

import helper.ResultCallback;

class ExitAfterAd extends ResultCallback {
    final PreGameActivityWeb activity;

    ExitAfterAd(PreGameActivityWeb activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(boolean value) {
        activity.keepAdShowing = false;
        activity.finish();
    }
}
