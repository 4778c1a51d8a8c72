/*
 * Robolectric tests of MainActivity's launch, navigation, back handling, offline state and
 * broadcast handling, plus LoginActivity's routing of returning users and unknown referral codes.
 * start() builds MainActivity from alternating extra key and value strings and drains the main
 * looper. The small helpers read a text view, pop the next started activity and fetch the
 * ViewPager2. Nearly every test signs in first, because a MainActivity started with no user hands
 * back to LoginActivity and finishes.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.Prefs;

public class MainActivityTest extends AppTestCase {

    /**
     * Runs before each test so any notification the screens post passes the runtime permission
     * check.
     */
    @Before
    public void allowNotifications() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Takes extras as key, value pairs: start("type", "4") puts type=4. An odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1]. It is package-visible and static so
     * MessagingServiceTest can reuse it.
     */
    static MainActivity start(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes one started intent per call. It throws NullPointerException if the activity started
     * nothing.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static ViewPager2 pager(Activity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    @Test
    public void returningUserGoesStraightToMain() {
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownReferralCodeLinksNothing() {
        String referrer = signIn("uid", "jwabcde", "points", 100L);
        FirebaseAuth.getInstance().signOut();
        Prefs.clear(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.referral_code)).setText("jwzzzzz");
        login.findViewById(R.id.button_guest).performClick();
        idle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertNull(document("users/" + uid).get("parent"));
        // Starts at -1 so that a listener that never ran fails the comparison with 0 instead of
        // passing. The array lets the lambda write to it.
        int[] count = {-1};
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("transactions").get()
                .addOnSuccessListener(s -> count[0] = s.size());
        idle();
        assertEquals(0, count[0]);
        // The referrer keeps its 100 points because the code "jwzzzzz" matched no one.
        assertEquals(100.0, points(referrer), 0);
    }

    @Test
    public void logoutOrMissingUserBringsBackTheLauncher() {
        signIn();
        MainActivity main = start("type", "4");
        main.findViewById(R.id.layout_logout).performClick();
        // Logout clears the stored user id, signs out of FirebaseAuth, starts LoginActivity and
        // finishes MainActivity.
        assertEquals("", Prefs.getString(app, "user_id", ""));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());

        // No user is signed in now, so a fresh MainActivity redirects to LoginActivity at once.
        main = start();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }

    /**
     * Steps the clock in 16 ms slices, about one 60 Hz frame, so animations advance frame by
     * frame. frames(800) makes 50 steps.
     */
    private static void frames(int millis) {
        for (int t = 0; t < millis; t += 16) {
            advance(Duration.ofMillis(16));
        }
    }

    @Test
    public void headerShowsNameOrGuestAndCountsPointsUp() {
        signIn("points", 500L);
        // While the choreographer is paused, frames are driven only by the clock steps. The points
        // count-up sits strictly between 0 and 500 after 800 ms and reaches 500 after 1600 ms.
        ShadowChoreographer.setPaused(true);
        MainActivity main = start();
        assertEquals("Guest", text(main, R.id.user_name));
        frames(800);
        int shown = Integer.parseInt(text(main, R.id.user_points));
        assertTrue(shown > 0 && shown < 500);
        frames(800);
        assertEquals("500", text(main, R.id.user_points));

        // Signing in again with a name replaces "Guest" in the header of the next MainActivity.
        signIn("name", "Ana");
        assertEquals("Ana", text(start(), R.id.user_name));
    }

    @Test
    public void bottomBarAndPagerStayInStep() {
        signIn();
        MainActivity main = start();
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // The bar's child index matches the pager page in both directions. Tapping child 2 shows
        // page 2, and setting page 1 selects child 1 and deselects child 2.
        bar.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager(main).getCurrentItem());

        pager(main).setCurrentItem(1, false);
        idle();
        assertTrue(bar.getChildAt(1).isSelected());
        assertEquals(false, bar.getChildAt(2).isSelected());
    }

    @Test
    public void backOnRootAsksBeforeExit() {
        signIn();
        MainActivity main = start();
        // Back on the root page shows a dialog instead of finishing. Only its exit button finishes
        // the activity.
        main.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsNoConnectionInsteadOfPages() {
        signIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline. The screen shows a dialog with a proceed button
        // and never sets the pager's adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.proceed));
        assertNull(pager(main).getAdapter());
    }

    @Test
    public void launchTypeSelectsPageOrOpensUrl() {
        signIn();
        // Each pair is {type extra, expected page}: type 1 selects page 1, type 3 selects page 2
        // and type 4 selects page 3. Type 2 with a url fires ACTION_VIEW for that url, and type 2
        // without one stays on page 0.
        String[][] cases = {{"1", "1"}, {"3", "2"}, {"4", "3"}};
        for (String[] c : cases) {
            assertEquals(Integer.parseInt(c[1]), pager(start("type", c[0])).getCurrentItem());
        }
        MainActivity main = start("type", "2", "url", "https://example.com/x");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
        assertEquals(0, pager(start("type", "2")).getCurrentItem());
    }

    @Test
    public void displayMessageBroadcastTogglesToastOrReload() {
        String uid = signIn("points", 100L);
        MainActivity main = start();
        // The points change in Firestore only after two seconds. The header therefore changes only
        // when a broadcast triggers a reload.
        advance(Duration.ofSeconds(2));
        FirebaseFirestore.getInstance().collection("users").document(uid)
                .update("points", 900L);

        // Trace: type 5 with no points leaves the header at 100 and shows no toast. Type 6 with
        // 900 shows the withdrawal toast but keeps 100. Type 5 with 900 then shows 900.
        broadcast(null, "5");
        assertEquals("100", text(main, R.id.user_points));
        assertNull(ShadowToast.getTextOfLatestToast());
        broadcast("900", "6");
        assertEquals("Withdrawal Request Received", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(main, R.id.user_points));
        broadcast("900", "5");
        assertEquals("900", text(main, R.id.user_points));
    }

    /**
     * Limits the DISPLAY_MESSAGE action to the app's own package and sets both extras even when
     * null. It then advances two seconds so the receiver's work has run.
     */
    private void broadcast(String points, String type) {
        Intent intent = new Intent("com.vallelin.app.DISPLAY_MESSAGE").setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra("userpoints", points).putExtra("type", type));
        advance(Duration.ofSeconds(2));
    }
}
