/*
 * Tests the reward flow of NewPreGameActivity. startAndPlay opens it with a GameModel, waits five
 * seconds, taps play and checks that the game URL was launched. play(minutes) models time spent in
 * the game by pausing, advancing the clock and resuming, then returns the dialog shown on return.
 * claim taps the claim button and checks the user's points and a single transaction of type 9
 * carrying the same credits. The two tests show how stored ad revenue changes the coins offered.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.model.GameModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import util.AppSettings;

public class NewPreGameActivityTest extends AppTestCase {
    private static final String URL = "https://games.example.com/bubble-pop";
    /**
     * Set by startAndPlay so that play() pauses and resumes the same activity. startAndPlay must
     * therefore run first.
     */
    private ActivityController<NewPreGameActivity> controller;

    private NewPreGameActivity startAndPlay() {
        GameModel game = new GameModel();
        game.setTitle("Bubble Pop");
        game.setUrl(URL);
        Intent intent = new Intent(app, NewPreGameActivity.class).putExtra("intentData", game);
        controller = Robolectric.buildActivity(NewPreGameActivity.class, intent).setup();
        advance(Duration.ofSeconds(5));
        NewPreGameActivity screen = controller.get();
        screen.findViewById(R.id.button_play).performClick();
        assertEquals(URL, shadowOf(screen).getNextStartedActivity().getDataString());
        return screen;
    }

    private Dialog play(int minutes) {
        controller.pause();
        advance(Duration.ofMinutes(minutes));
        controller.resume();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the dialog shown after the claim, which both tests expect to be titled "Well
     * played!".
     */
    private Dialog claim(Dialog dialog, String uid, double coins) {
        dialog.findViewById(R.id.button_claim).performClick();
        idle();
        assertEquals(coins, points(uid), 0);
        List<DocumentSnapshot> transactions = transactions(uid);
        assertEquals(1, transactions.size());
        assertEquals(9L, (long) transactions.get(0).getLong("type"));
        assertEquals(coins, transactions.get(0).getDouble("credits"), 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shortPlayGivesNoPointsThenLongerPlayClaimsAQuarterCoinAMinute() {
        String uid = signIn();
        // With 0.001 of revenue the offer uses a quarter coin a minute. The 2 plus 6 minutes of
        // both plays give 8 × 0.25 = 2.0 coins, and no bonus button is shown.
        new AppSettings(app).addRevenue(app, 0.001);
        NewPreGameActivity screen = startAndPlay();
        // Two minutes earns nothing and shows the progress dialog. Its keep button launches the
        // game URL again, and the clock keeps counting.
        Dialog noPoints = play(2);
        assertNotNull(noPoints.findViewById(R.id.progressBarRound));
        noPoints.findViewById(R.id.button_keep).performClick();
        advance(Duration.ofSeconds(2));
        assertEquals(URL, shadowOf(screen).getNextStartedActivity().getDataString());

        Dialog offer = play(6);
        assertEquals("2.0 Coins", text(offer, R.id.game_coins));
        assertEquals(View.GONE, offer.findViewById(R.id.button_bonus).getVisibility());
        assertEquals("Well played!", text(claim(offer, uid, 2.0), R.id.title));
    }

    @Test
    public void adRevenueWorthMoreThanACoinIsOfferedAndClaimingResetsIt() {
        String uid = signIn();
        // 0.005 of revenue gives 5.0 coins after 4 minutes, which is 0.005 × the default revenue
        // multiplier of 1000, and the bonus button is shown.
        new AppSettings(app).addRevenue(app, 0.005);
        startAndPlay();
        Dialog offer = play(4);
        assertEquals("5.0 Coins", text(offer, R.id.game_coins));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.button_bonus).getVisibility());
        assertEquals("Well played!", text(claim(offer, uid, 5.0), R.id.title));
        // A claim resets the stored revenue to 0.
        assertEquals(0, new AppSettings(app).getRevenue(app), 0);
    }

}
