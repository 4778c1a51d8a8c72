/*
 * Tests the local settings and user caches in util. AppSettings serves built-in defaults until
 * refresh copies the Firestore settings document into storage that later instances read. AdManager
 * adds each shown interstitial's revenue to AppSettings until recordClaim clears it.
 * DeviceIdProvider reports the cached signed-in user, with empty or zero values when there is
 * none.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.MaxAdsStandIn;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vallelin.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.Map;

public class AppSettingsTest extends AppTestCase {

    @Test
    public void defaultsUntilRefreshStoresTheSettingsDocument() {
        AppSettings defaults = new AppSettings(app);
        assertEquals(10, defaults.getDailyLimit());
        assertEquals(5, defaults.getCooldownMinutes());
        assertEquals(1f, defaults.getRewardRate(), 0);
        assertEquals(3, defaults.getMinSessionMinutes());
        assertEquals(30, defaults.getMaxSessionMinutes());
        assertEquals(50f, defaults.getReferralCredits(), 0);
        assertEquals(1000f, defaults.getRevenueMultiplier(), 0);
        assertEquals(1, defaults.getGameMode());
        assertTrue(defaults.isAdsEnabled());
        assertTrue(defaults.isBonusEnabled());
        // Without a refresh, every ad unit defaults to the empty string.
        assertEquals("", defaults.getAdUnit("interstitial"));

        // update takes alternating field and value arguments. Every field except the ad units is
        // changed, so each getter below must return the new value.
        FirebaseFirestore.getInstance().collection("settings").document("app").update(
                "daily_limit", 4, "cooldown_minutes", 15, "reward_rate", 2.5, "min_session_minutes", 5,
                "max_session_minutes", 20, "referral_credits", 25, "revenue_multiplier", 500,
                "game_mode", 2, "ads_enabled", false, "bonus_enabled", false);
        boolean[] done = new boolean[1];
        // The callback runs only once the settings are stored, which is why done[0] is checked
        // after idle().
        AppSettings.refresh(app, () -> done[0] = true);
        idle();
        assertTrue(done[0]);
        // A fresh instance sees the values, so refresh writes to shared storage and not just to
        // one object.
        AppSettings stored = new AppSettings(app);
        assertEquals(4, stored.getDailyLimit());
        assertEquals(15, stored.getCooldownMinutes());
        assertEquals(2.5f, stored.getRewardRate(), 0);
        assertEquals(5, stored.getMinSessionMinutes());
        assertEquals(20, stored.getMaxSessionMinutes());
        assertEquals(25f, stored.getReferralCredits(), 0);
        assertEquals(500f, stored.getRevenueMultiplier(), 0);
        assertEquals(2, stored.getGameMode());
        assertFalse(stored.isAdsEnabled());
        assertFalse(stored.isBonusEnabled());
        // The ad unit was not part of the update, so "interstitial-unit" comes from the settings
        // document as it already stood.
        assertEquals("interstitial-unit", stored.getAdUnit("interstitial"));
    }

    @Test
    public void shownAdsAddTheirRevenueUntilAClaim() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With the revenue set to 0.002 per ad, two shown interstitials add up to 0.004, and
        // recordClaim resets the total to 0.
        MaxAdsStandIn.setRevenue(0.002);
        AdManager ads = new AdManager(screen, app);
        boolean[] shown = new boolean[2];
        for (int i = 0; i < 2; i++) {
            // The anonymous callback can only capture an effectively final copy of the loop index.
            int n = i;
            ads.showInterstitial(new ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    shown[n] = success;
                }
            });
            // Each show is drained before the next, so the second ad does not start while the
            // first is pending.
            idle();
        }
        assertTrue(shown[0] && shown[1]);
        AppSettings settings = new AppSettings(app);
        assertEquals(0.004, settings.getRevenue(app), 1e-9);
        settings.recordClaim(app);
        assertEquals(0, settings.getRevenue(app), 0);
    }

    @Test
    public void deviceIdProviderReadsTheCachedUser() {
        // With no one signed in, the provider gives empty strings, zeros and a null session model.
        DeviceIdProvider none = new DeviceIdProvider(app);
        assertEquals("", none.getDeviceUid(app));
        assertEquals("", none.getName());
        assertEquals(0, none.getPoints());
        assertEquals(0, none.getStatus());
        assertNull(none.getSessionModel());

        // A cached user without a status field reports status 1. The gameCheckin map becomes the
        // session model's time and session count.
        String uid = signIn("name", "Ann", "points", 12L, "level", 2500,
                "registration_date", new Date(1700000000000L),
                "gameCheckin", Map.of("time", 1700000000000L, "session", 2L));
        DeviceIdProvider cached = new DeviceIdProvider(app);
        assertEquals(uid, cached.getDeviceUid(app));
        assertEquals("Ann", cached.getName());
        assertEquals(12, cached.getPoints());
        assertEquals(2500, cached.getLevel());
        assertEquals(1, cached.getStatus());
        assertEquals(1700000000000L, cached.getSessionModel().getTime());
        assertEquals(2, cached.getSessionModel().getSession());

        // status=false makes the provider report status 3 and hide the name.
        signIn("status", false);
        DeviceIdProvider disabled = new DeviceIdProvider(app);
        assertEquals("", disabled.getName());
        assertEquals(3, disabled.getStatus());
    }
}
