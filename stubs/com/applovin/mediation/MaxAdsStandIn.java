/*
 * Exists only in the stand-in for the AppLovin MAX SDK (not served here), for tests:
 * sets the revenue that each shown ad reports.
 */
package com.applovin.mediation;

public final class MaxAdsStandIn {

    private static volatile double revenue;

    private MaxAdsStandIn() {
    }

    public static void setRevenue(double value) {
        revenue = value;
    }

    public static double getRevenue() {
        return revenue;
    }

    public static void reset() {
        revenue = 0.0;
    }
}
