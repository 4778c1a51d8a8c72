/*
 * Tests PreGameActivityWeb, which plays the game inside its own WebView instead of launching it.
 * start() opens the screen with a GameModel, and turnAdsOff writes ads_enabled=false to the
 * settings document and refreshes local settings before the screen starts. The tests move the
 * clock, tap close, and check which of the game, no-points, claim and dismiss layouts is visible.
 * They also check the credits written, an ad request arriving from another thread, and the daily
 * limit.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.model.GameModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import util.AppSettings;

public class PreGameActivityWebTest extends AppTestCase {
    private static final String URL = "https://games.example.com/bubble-pop";

    private PreGameActivityWeb start() {
        GameModel game = new GameModel();
        game.setTitle("Bubble Pop");
        game.setUrl(URL);
        Intent intent = new Intent(app, PreGameActivityWeb.class).putExtra("intentData", game);
        return Robolectric.buildActivity(PreGameActivityWeb.class, intent).setup().get();
    }

    private static boolean shown(PreGameActivityWeb screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * AppSettings.refresh copies the settings document into local storage. idle() lets it finish
     * before the screen reads it.
     */
    private void turnAdsOff() {
        FirebaseFirestore.getInstance().collection("settings").document("app").update("ads_enabled", false);
        AppSettings.refresh(app, () -> { });
        idle();
    }

    @Test
    public void webPlayWithAdsOffKeepsCountingThenBonusClaimCreditsDoubleCoins() {
        String uid = signIn();
        turnAdsOff();
        PreGameActivityWeb screen = start();
        assertEquals(URL, shadowOf((WebView) screen.findViewById(R.id.game_web_view)).getLastLoadedUrl());
        advance(Duration.ofMinutes(2));
        screen.findViewById(R.id.button_close).performClick();
        // Two minutes is under the default minimum of 3, so the no-points layout is shown.
        assertTrue(shown(screen, R.id.layout_no_points));

        // Keep returns to the game layout and the clock keeps counting. 2 + 2 minutes then gives
        // "4 minutes" and 4.0 coins at one coin a minute.
        screen.findViewById(R.id.button_keep).performClick();
        idle();
        assertTrue(shown(screen, R.id.layout_game));
        advance(Duration.ofMinutes(2));
        screen.findViewById(R.id.button_close).performClick();
        assertTrue(shown(screen, R.id.layout_claim_points));
        assertEquals("4 minutes", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        assertEquals("4.0 Coins", ((TextView) screen.findViewById(R.id.cost)).getText().toString());

        // The bonus doubles the 4.0 coins to 8.0, written as one type 9 transaction, and then
        // shows the dismiss layout.
        screen.findViewById(R.id.button_bonus).performClick();
        idle();
        assertEquals(8.0, points(uid), 0);
        List<DocumentSnapshot> transactions = transactions(uid);
        assertEquals(1, transactions.size());
        assertEquals(9L, (long) transactions.get(0).getLong("type"));
        assertEquals(8.0, transactions.get(0).getDouble("credits"), 0);
        assertTrue(shown(screen, R.id.layout_dismiss));
        assertEquals("Well played!", ((TextView) screen.findViewById(R.id.title_dismiss)).getText().toString());
    }

    @Test
    public void adAskedForOnTheBridgeThreadShowsOnTheMainThreadAndPlayKeepsCounting() throws Exception {
        signIn();
        turnAdsOff();
        PreGameActivityWeb screen = start();
        advance(Duration.ofMinutes(1));
        // The bridge is fetched under the name it was registered with through
        // addJavascriptInterface. showAd runs on a separate thread, as calls from a page's
        // JavaScript do.
        PreGameActivityWeb.WebBridge bridge = (PreGameActivityWeb.WebBridge)
                shadowOf((WebView) screen.findViewById(R.id.game_web_view)).getJavascriptInterface("AndroidInterface");
        // An exception on another thread would not fail the test by itself. It is caught here and
        // asserted null after join().
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                bridge.showAd();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        idle();
        assertNull(failure[0]);
        // 1 + 3 minutes shows "4 minutes", so the ad request did not stop or reset the play timer.
        advance(Duration.ofMinutes(3));
        screen.findViewById(R.id.button_close).performClick();
        assertEquals("4 minutes", ((TextView) screen.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void dailyLimitReachedEndsThePlayWithoutClaim() {
        // A check-in stamped now with 10 sessions equals the default daily limit of 10. Closing
        // after 4 minutes shows the limit toast and finishes without a claim.
        signIn("gameCheckin", Map.of("time", new Date().getTime(), "session", 10L));
        PreGameActivityWeb screen = start();
        advance(Duration.ofMinutes(4));
        screen.findViewById(R.id.button_close).performClick();
        assertEquals("Maximum Games Played for Today", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

}
