package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import util.Prefs;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity signInAsGuest(String referralCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.referral_code)).setText(referralCode);
        login.findViewById(R.id.button_guest).performClick();
        idle();
        return login;
    }

    @Test
    public void guestWithoutCodeIsSavedAndReachesMainActivity() {
        LoginActivity login = signInAsGuest("");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, Prefs.getString(app, "user_id", ""));
        Map<String, Object> user = document("users/" + uid);
        assertEquals(true, user.get("status"));
        assertNull(user.get("parent"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void referralCodeLinksTheReferrerAndCreditsBoth() {
        String referrer = signIn("uid", "jwabcde", "points", 100L);
        FirebaseAuth.getInstance().signOut();
        Prefs.clear(app);

        signInAsGuest("jwabcde");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = document("users/" + uid);
        assertEquals(referrer, user.get("parent"));
        assertEquals(50.0, ((Number) user.get("points")).doubleValue(), 0);
        assertNotNull(document("users/" + uid + "/transactions/refbonus" + referrer));
        assertEquals(150.0, points(referrer), 0);
        assertNotNull(document("users/" + referrer + "/transactions/referral" + uid));
    }
}
