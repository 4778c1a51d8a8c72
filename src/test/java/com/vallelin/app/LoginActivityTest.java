/*
 * Robolectric tests of guest sign-in on LoginActivity. signInAsGuest builds the screen, types a
 * referral code, taps the guest button and drains pending work. Each test then checks the stored
 * user id, the Firestore user document and which activity the login screen started. The referral
 * test also checks the points and transaction documents written on both sides of the link.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import util.Prefs;

public class LoginActivityTest extends AppTestCase {

    /**
     * Returns the login screen after the click so callers can read which activity it started. The
     * idle() call comes before returning because callers read the signed-in user straight away.
     */
    private LoginActivity signInAsGuest(String referralCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.referral_code)).setText(referralCode);
        login.findViewById(R.id.button_guest).performClick();
        idle();
        return login;
    }

    @Test
    public void guestWithoutCodeIsSavedAndReachesMainActivityWithTheGamesGridFilled() {
        LoginActivity login = signInAsGuest("");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, Prefs.getString(app, "user_id", ""));
        Map<String, Object> user = document("users/" + uid);
        assertEquals(true, user.get("status"));
        assertNull(user.get("parent"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // ViewPager2 tags its fragments "f" plus the item id, so "f0" is the first page. Position
        // 6 of that page's list holds the row whose inner list must hold 4 games.
        RecyclerView modules = main.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.modules_listview);
        RecyclerView popular = modules.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.module_list);
        assertEquals(4, popular.getAdapter().getItemCount());
    }

    @Test
    public void referralCodeLinksTheReferrerAndCreditsBoth() {
        // The referrer is created from the pair "uid", "jwabcde" with 100 points, and the guest
        // then enters that same code.
        String referrer = signIn("uid", "jwabcde", "points", 100L);
        FirebaseAuth.getInstance().signOut();
        Prefs.clear(app);

        signInAsGuest("jwabcde");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = document("users/" + uid);
        assertEquals(referrer, user.get("parent"));
        // The guest starts with 50 points, the referral_credits default that AppSettingsTest
        // checks, and the referrer goes from 100 to 150.
        assertEquals(50.0, ((Number) user.get("points")).doubleValue(), 0);
        // Transaction ids join a prefix with the other party's uid: "refbonus" plus the referrer
        // on the guest, and "referral" plus the guest on the referrer.
        assertNotNull(document("users/" + uid + "/transactions/refbonus" + referrer));
        assertEquals(150.0, points(referrer), 0);
        assertNotNull(document("users/" + referrer + "/transactions/referral" + uid));
    }
}
