/* Stand-in for the AppLovin SDK (not served here): the configuration passed to the init listener. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    /**
     * Always DOES_NOT_APPLY here; the real SDK answers by the user's region.
     */
    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.DOES_NOT_APPLY;
    }
}
