/*
 * Opens the profile tab of MainActivity and checks the user details, the email dialog, the terms
 * and privacy pages and the referrals list. profile() builds the activity, taps the fourth
 * bottom-bar child and returns the fragment tagged "f3". push() taps a row and returns whatever
 * fragment then sits in nav_host_fragment. recreate() rebuilds the activity to check that either
 * screen reloads its data. user() seeds users documents, and their parent field decides whose
 * referral each one is.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ProfileTest extends AppTestCase {
    /**
     * Kept between profile() and recreate(); main is replaced on each recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private View profile() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("f3").requireView();
    }

    private View push(View screen, int row) {
        screen.findViewById(row).performClick();
        idle();
        // requireView throws if nothing with a view sits in nav_host_fragment, so a row that
        // pushes no screen fails here.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView();
    }

    /** Recreates the activity as a rotation does; returns the view of the tagged or the pushed fragment. */
    private View recreate(String tag) {
        main = controller.recreate().get();
        idle();
        // A null tag means the pushed fragment in nav_host_fragment is wanted, not a tab fragment.
        return (tag != null ? main.getSupportFragmentManager().findFragmentByTag(tag)
                : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).requireView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void user(String id, String parent, String name, boolean status, int day) {
        Map<String, Object> u = new HashMap<>();
        u.put("parent", parent);
        u.put("name", name);
        u.put("status", status);
        // Calendar months count from 0, so month 2 is March; day 5 is what the first referral row
        // shows.
        u.put("registration_date", new GregorianCalendar(2024, 2, day, 12, 0).getTime());
        FirebaseFirestore.getInstance().collection("users").document(id).set(u);
    }

    private static String referral(View row) {
        // Name, status label and registration date are joined with "|" so a single assertion
        // checks a whole row.
        return text(row, R.id.ref_name) + "|" + text(row, R.id.status) + "|" + text(row, R.id.ref_regdate);
    }

    @Test
    public void referralsListUsersWhoseParentIsThisUser() {
        String uid = signIn();
        user("r1", uid, "Bob", true, 5);
        user("r2", uid, "Cy", false, 17);
        // r3 has another parent, so only r1 and r2 are listed: active r1 shows "Joined" and
        // inactive r2 shows "Disabled".
        user("r3", "someone-else", "Dee", true, 6);

        ViewGroup list = push(profile(), R.id.layout_referrals).findViewById(R.id.dynamic_listview);

        assertEquals(2, list.getChildCount());
        assertEquals("Bob|Joined|Mar 05, 2024", referral(list.getChildAt(0)));
        assertEquals("Cy|Disabled|Mar 17, 2024", referral(list.getChildAt(1)));
    }

    @Test
    public void noReferralsShowsEmptyText() {
        signIn();
        View screen = push(profile(), R.id.layout_referrals);

        // isShown is true only if the view and all of its ancestors are visible.
        assertTrue(screen.findViewById(R.id.error_layout).isShown());
        assertEquals("You have not referred anyone yet", text(screen, R.id.errorView));
    }

    private static String save(Dialog dialog, String email) {
        ((EditText) dialog.findViewById(R.id.edit_email)).setText(email);
        dialog.findViewById(R.id.button_save).performClick();
        idle();
        // The text of the dialog's error view after the save click, which is empty when no message
        // is set.
        return ((TextView) dialog.findViewById(R.id.error)).getText().toString();
    }

    @Test
    public void guestSeesOwnReferralCodeAndAddsValidEmail() {
        String uid = signIn();
        View screen = profile();
        assertEquals("Guest", text(screen, R.id.user_name));
        assertEquals("", text(screen, R.id.user_email));
        assertEquals("Version 100068", text(screen, R.id.version));
        // The referral code is the "uid" field of the user document, not the sign-in id.
        assertEquals("Your referral code: " + document("users/" + uid).get("uid"), text(screen, R.id.my_referral_code));

        screen.findViewById(R.id.link_email).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty email sets no error message, yet the dialog stays open and nothing is stored.
        assertEquals("", save(dialog, ""));
        assertEquals("Please enter a valid email address", save(dialog, "ann@"));
        assertTrue(dialog.isShowing());
        assertNull(document("users/" + uid).get("email"));

        // A valid address is written to the user document, closes the dialog, shows on the screen
        // and hides link_email.
        save(dialog, "ann@example.com");
        assertFalse(dialog.isShowing());
        assertEquals("ann@example.com", document("users/" + uid).get("email"));
        assertEquals("ann@example.com", text(screen, R.id.user_email));
        assertFalse(screen.findViewById(R.id.link_email).isShown());
    }

    @Test
    public void termsAndPrivacyRowsShowTheirPage() {
        // The "name" field overrides the default guest name that
        // guestSeesOwnReferralCodeAndAddsValidEmail sees.
        signIn("name", "Ann");
        View screen = profile();
        assertEquals("Ann", text(screen, R.id.user_name));

        View terms = push(screen, R.id.layout_terms);
        assertEquals("Terms & Conditions", text(terms, R.id.title));
        assertEquals(main.getString(R.string.terms_text), text(terms, R.id.description));

        // Closing the terms page comes before pushing privacy, so push() then returns the privacy
        // page.
        main.findViewById(R.id.button_close).performClick();
        idle();
        View privacy = push(screen, R.id.layout_privacy);
        assertEquals("Privacy Policy", text(privacy, R.id.title));
        assertEquals(main.getString(R.string.privacy_text), text(privacy, R.id.description));
    }

    @Test
    public void recreatedProfileAndReferralsLoadTheirData() {
        String uid = signIn("name", "Ann");
        user("r1", uid, "Bob", true, 5);
        profile();

        View screen = recreate("f3");
        assertEquals("Ann", text(screen, R.id.user_name));
        push(screen, R.id.layout_referrals);
        // The referrals screen is recreated while pushed, and its first row must load again.
        ViewGroup list = recreate(null).findViewById(R.id.dynamic_listview);
        assertEquals("Bob|Joined|Mar 05, 2024", referral(list.getChildAt(0)));
    }
}
