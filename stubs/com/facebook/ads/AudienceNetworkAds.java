/* Stand-in for the Audience Network SDK (not served here): initialising it does nothing. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
