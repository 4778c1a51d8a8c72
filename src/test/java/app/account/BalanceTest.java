/*
 * Robolectric tests for the balance tab of MainActivity and for the transaction history screen
 * that the tab pushes. Each test seeds Firestore, opens the tab, and compares each list row
 * flattened to its TextView texts, each followed by '|'. The tests cover the points shown, the
 * order of the redeem and transaction rows, the empty-state texts, and reloading after the
 * activity is recreated.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceTest extends AppTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Child 2 of bottomBar is the third tab, and its fragment is expected under the tag "f2". The
     * fragment is looked up only after idle().
     */
    private View balance() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("f2").requireView();
    }

    /**
     * The pushed screen is the fragment in nav_host_fragment, so it is found by container id, not
     * by tag.
     */
    private View push(View screen, int button) {
        screen.findViewById(button).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView();
    }

    /** Recreates the activity as a rotation does; returns the view of the tagged or the pushed fragment. */
    private View recreate(String tag) {
        // recreate() gives the controller a new activity instance, so main is reassigned before
        // fragments are looked up in it.
        main = controller.recreate().get();
        idle();
        return (tag != null ? main.getSupportFragmentManager().findFragmentByTag(tag)
                : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).requireView();
    }

    /**
     * Walks the views depth first: a TextView's text plus '|', then each child in order. For
     * example, a row with "Game A", "05 Mar, 14:05" and "20.0 Coins" gives "Game A|05 Mar,
     * 14:05|20.0 Coins|".
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Reads only the children attached to dynamic_listview at that moment.
     */
    private static List<String> rows(View screen) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.dynamic_listview);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Month is 1-based here and is turned into Calendar's 0-based month. So at(3, 4, 9) is 4 March
     * 2024, 09:05, in the default time zone.
     */
    private static Date at(int month, int day, int hour) {
        return new GregorianCalendar(2024, month - 1, day, hour, 5).getTime();
    }

    /**
     * The amount is "$" plus the length of the id, so each row can be told apart: order "ccc"
     * shows "$3".
     */
    private static void order(String id, String uid, int status, Date created, Date modified) {
        Map<String, Object> o = new HashMap<>();
        o.put("uid", uid);
        o.put("status", status);
        o.put("payment_method", "Gift Card");
        o.put("amount", "$" + id.length());
        o.put("created", created);
        o.put("modified", modified);
        FirebaseFirestore.getInstance().collection("orders").document(id).set(o);
    }

    /**
     * An empty list must show error_layout with the given text and have no rows.
     */
    private static void assertEmpty(View screen, String text) {
        assertTrue(screen.findViewById(R.id.error_layout).isShown());
        assertEquals(text, ((TextView) screen.findViewById(R.id.errorView)).getText().toString());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.dynamic_listview)).getChildCount());
    }

    @Test
    public void balanceAndRedeemHistory() {
        // The user signs in with 700 points and is then updated to 750, so the screen must show
        // the value stored after the update.
        String uid = signIn("points", 700L);
        FirebaseFirestore.getInstance().collection("users").document(uid).update("points", 750L);
        order("a", uid, 1, at(3, 4, 9), null);
        order("bb", uid, 1, at(3, 6, 10), null);
        order("ccc", uid, 1, at(3, 14, 11), null);
        order("dddd", uid, 2, at(2, 1, 12), at(2, 3, 8));
        order("eeeee", uid, 3, at(1, 10, 13), at(1, 12, 8));
        // This order belongs to another user and must not appear in the list.
        order("f", "someone-else", 1, at(3, 20, 9), null);

        View screen = balance();

        assertEquals("750", ((TextView) screen.findViewById(R.id.user_points_balance)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
        // Rows are newest by created date first. Status 1 shows "Processing" with an expected
        // date, status 2 shows "Delivered on" the modified date, and status 3 shows "Failed on"
        // the modified date.
        assertEquals(Arrays.asList(
                "Gift Card $3|14 Mar, 11:05|Processing|Expected by 18 Mar, 2024|",
                "Gift Card $2|06 Mar, 10:05|Processing|Expected by 11 Mar, 2024|",
                "Gift Card $1|04 Mar, 09:05|Processing|Expected by 07 Mar, 2024|",
                "Gift Card $4|01 Feb, 12:05|Delivered|Delivered on 03 Feb, 2024|",
                "Gift Card $5|10 Jan, 13:05|Failed|Failed on 12 Jan, 2024|"), rows(screen));
    }

    @Test
    public void transactionHistoryListsCompletedNewestFirst() {
        CollectionReference transactions = FirebaseFirestore.getInstance().collection("users")
                .document(signIn()).collection("transactions");
        transactions.document("t1").set(transaction(1, "Game A", 20L, at(3, 5, 14)));
        transactions.document("t2").set(transaction(1, "Gift Card - $2", -200L, at(3, 6, 9)));
        // A status 0 transaction is left out. Only the two status 1 rows show, newest first, with
        // credits printed as decimals such as "-200.0 Coins".
        transactions.document("t3").set(transaction(0, "Pending", 5L, at(3, 7, 9)));

        View history = push(balance(), R.id.button_history);

        assertEquals(Arrays.asList("Gift Card - $2|06 Mar, 09:05|-200.0 Coins|", "Game A|05 Mar, 14:05|20.0 Coins|"),
                rows(history));
    }

    private static Map<String, Object> transaction(int status, String name, long credits, Date created) {
        Map<String, Object> t = new HashMap<>();
        t.put("status", status);
        t.put("sdk_name", name);
        t.put("credits", credits);
        t.put("created", created);
        return t;
    }

    @Test
    public void newUserSeesEmptyHistories() {
        signIn();
        View screen = balance();
        assertEmpty(screen, "No redeem history yet");
        assertEmpty(push(screen, R.id.button_history), "No transactions yet");
    }

    @Test
    public void recreatedBalanceAndHistoryLoadTheirLists() {
        String uid = signIn();
        order("a", uid, 1, at(3, 4, 9), null);
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("transactions")
                .document("t1").set(transaction(1, "Game A", 20L, at(3, 5, 14)));
        // balance() builds the controller that recreate() needs.
        balance();

        View screen = recreate("f2");
        assertEquals(1, rows(screen).size());
        push(screen, R.id.button_history);
        // Called while history is pushed, recreate(null) checks that the pushed screen also
        // reloads its list in the new activity.
        assertEquals(Arrays.asList("Game A|05 Mar, 14:05|20.0 Coins|"), rows(recreate(null)));
    }
}
