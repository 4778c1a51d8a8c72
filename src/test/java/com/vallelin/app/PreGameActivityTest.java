/*
 * Tests PreGameActivity's play and claim dialogs and its coin formula. start() opens the screen
 * with a GameModel and waits five seconds. play(minutes) pauses, advances the clock and resumes,
 * then returns the latest dialog. The claim test checks points and a single type 9 transaction.
 * The bonus test checks that the credit is doubled. The last test drives calculateCoins directly
 * through level and revenue changes.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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

public class PreGameActivityTest extends AppTestCase {
    private static final String URL = "https://games.example.com/bubble-pop";
    private ActivityController<PreGameActivity> controller;

    private PreGameActivity start() {
        GameModel game = new GameModel();
        game.setTitle("Bubble Pop");
        game.setUrl(URL);
        Intent intent = new Intent(app, PreGameActivity.class).putExtra("intentData", game);
        controller = Robolectric.buildActivity(PreGameActivity.class, intent).setup();
        advance(Duration.ofSeconds(5));
        return controller.get();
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

    @Test
    public void shortPlayGivesNoPointsThenLongerPlayIsClaimed() {
        String uid = signIn();
        PreGameActivity screen = start();
        assertEquals("Your game is ready", ((TextView) screen.findViewById(R.id.loading_status)).getText());
        screen.findViewById(R.id.button_play).performClick();
        assertEquals(URL, shadowOf(screen).getNextStartedActivity().getDataString());

        // Two minutes is under the default minimum session of 3. The dialog shows progress, and
        // keep relaunches the game.
        Dialog noPoints = play(2);
        assertNotNull(noPoints.findViewById(R.id.progressBarRound));
        noPoints.findViewById(R.id.button_keep).performClick();
        advance(Duration.ofSeconds(2));
        assertEquals(URL, shadowOf(screen).getNextStartedActivity().getDataString());

        // Five minutes in total (2 + 3) offers 5.0 coins, one per minute at the default reward
        // rate of 1.
        Dialog claim = play(3);
        assertEquals("5.0 Coins", text(claim, R.id.cost));
        claim.findViewById(R.id.button_claim).performClick();
        idle();
        assertEquals(5.0, points(uid), 0);
        List<DocumentSnapshot> transactions = transactions(uid);
        assertEquals(1, transactions.size());
        assertEquals(9L, (long) transactions.get(0).getLong("type"));
        assertEquals(5.0, transactions.get(0).getDouble("credits"), 0);
        assertEquals("Well played!", text(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void bonusCreditsTwiceTheCoinsOfTheClaim() {
        String uid = signIn();
        start().findViewById(R.id.button_play).performClick();
        // Five minutes offers 5.0 coins. Taking the bonus instead of the claim credits 10.0.
        Dialog claim = play(5);
        assertEquals("5.0 Coins", text(claim, R.id.cost));
        claim.findViewById(R.id.button_bonus).performClick();
        advance(Duration.ofSeconds(2));
        assertEquals(10.0, points(uid), 0);
        assertEquals("Well played!", text(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void coinsCapAtMaxMinutesAndShrinkForHighLevelsWithoutAdRevenue() {
        // calculateCoins reads the current sign-in's level on each call, so re-signing changes
        // results on the same screen. Level 1999 gives 12 for 12 minutes and caps 45 minutes at
        // 30. Levels 2000 to 4000 halve this to 6 and 15, and level 4001 gives a third, 4 and 10.
        // Revenue of 0.01 leaves 4, but 0.02 in total restores the full 12 and 30.
        signIn("level", 1999);
        PreGameActivity screen = start();
        assertEquals(12f, screen.calculateCoins(12), 0);
        assertEquals(30f, screen.calculateCoins(45), 0);
        signIn("level", 2000);
        assertEquals(6f, screen.calculateCoins(12), 0);
        assertEquals(15f, screen.calculateCoins(45), 0);
        signIn("level", 4000);
        assertEquals(6f, screen.calculateCoins(12), 0);
        signIn("level", 4001);
        assertEquals(4f, screen.calculateCoins(12), 0);
        assertEquals(10f, screen.calculateCoins(45), 0);
        new AppSettings(app).addRevenue(app, 0.01);
        assertEquals(4f, screen.calculateCoins(12), 0);
        new AppSettings(app).addRevenue(app, 0.01);
        assertEquals(12f, screen.calculateCoins(12), 0);
        assertEquals(30f, screen.calculateCoins(45), 0);
    }

}
