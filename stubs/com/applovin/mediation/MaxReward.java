/* Stand-in for the AppLovin MAX SDK (not served here): the reward granted by a rewarded ad. */
package com.applovin.mediation;

public class MaxReward {

    public MaxReward(int amount, String label) {
    }
}
