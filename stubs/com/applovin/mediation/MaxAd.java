/* Stand-in for the AppLovin MAX SDK (not served here): a loaded ad. */
package com.applovin.mediation;

public class MaxAd {

    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
