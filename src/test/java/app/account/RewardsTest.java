/*
 * Drives the redeem flow of MainActivity and checks the rewards list, per-type address checks, the
 * stored order and transaction, and the user's points. rewards() opens the third bottom-bar tab,
 * taps button_withdraw and returns the screen in nav_host_fragment. tap() opens a reward's order
 * dialog, proceed() fills the payment address and submits, and error() reads the error the dialog
 * shows. Tests seed rewards and pending orders and sign in with a balance before rewards() loads
 * the list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsTest extends AppTestCase {
    /**
     * Kept so recreatedScreenListsRewards can rebuild the activity after rewards().
     */
    private ActivityController<MainActivity> controller;

    private View rewards() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        main.findViewById(R.id.button_withdraw).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView();
    }

    private static List<String> titles(View screen) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.dynamic_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Title and coins text are joined with a space, so the coins view's own text supplies
            // the " coins" suffix.
            titles.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.coins)).getText());
        }
        return titles;
    }

    private static Dialog tap(View screen, int index) {
        RecyclerView list = screen.findViewById(R.id.dynamic_listview);
        // Scrolling first and idling lays out the row, so findViewHolderForAdapterPosition finds a
        // holder for positions off screen.
        list.scrollToPosition(index);
        idle();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
        // ShadowDialog.getLatestDialog returns the last dialog shown in the test, so a tap that
        // opens nothing yields null only if no dialog was shown before it.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog proceed(Dialog dialog, String address) {
        ((EditText) dialog.findViewById(R.id.payment_address)).setText(address);
        dialog.findViewById(R.id.proceed).performClick();
        idle();
        return dialog;
    }

    private static String error(Dialog dialog) {
        TextView error = dialog.findViewById(R.id.errorView);
        // null when the error view is not VISIBLE, so assertNull(error(...)) means no error was
        // shown.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private static QuerySnapshot query(String collection, String uid) {
        // Reads the result at once without idle(), so the query task must already be complete;
        // Task.getResult throws if it is not.
        return FirebaseFirestore.getInstance().collection(collection).whereEqualTo("uid", uid).get().getResult();
    }


    /**
     * The seeded reward costs 100 coins, for country "US", with the given status and type.
     */
    private static void reward(String id, boolean status, int type) {
        Map<String, Object> r = new HashMap<>();
        r.put("status", status);
        r.put("country", "US");
        r.put("title", "Payout");
        r.put("amount", "$1");
        r.put("coins", 100);
        r.put("type", type);
        FirebaseFirestore.getInstance().collection("rewards").document(id).set(r);
    }

    @Test
    public void listsCountryRewardsAndRefusesUnaffordable() {
        signIn("points", 300L);
        // The inactive "old" reward stays off the list, which holds only the four rewards asserted
        // below.
        reward("old", false, 1);

        View screen = rewards();

        assertEquals(Arrays.asList("Game Credits 200 coins", "Mobile Top-up 300 coins", "Gift Card 500 coins",
                "E-wallet 1000 coins"), titles(screen));
        // Gift Card costs 500 against a balance of 300, so no dialog opens and a toast refuses it.
        assertNull(tap(screen, 2));
        assertEquals("Insufficient Coins", ShadowToast.getTextOfLatestToast());
        // Mobile Top-up costs 300, equal to the balance, so a balance equal to the cost is enough
        // to open the order dialog.
        assertEquals("Mobile Top-up - $3", ((TextView) tap(screen, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void orderDialogValidatesAddressPerType() {
        String uid = signIn("points", 5000L);
        reward("upi", true, 5);
        View screen = rewards();

        // With the upi reward active, index 0 is that reward and asks for a payment ID; the later
        // indices hold the other rewards, each with its own address check.
        assertEquals("Enter your payment ID", error(proceed(tap(screen, 0), "")));
        assertEquals("Enter your player ID", error(proceed(tap(screen, 1), "")));
        // "a" is refused as too short while "ab" is accepted in
        // validRedeemDebitsPointsAndRecordsOrder, so a player ID needs at least two characters.
        assertEquals("Player ID is too short", error(proceed(tap(screen, 1), "a")));
        assertEquals("Enter your mobile number", error(proceed(tap(screen, 2), "")));
        assertEquals("Please enter a valid email address", error(proceed(tap(screen, 3), "")));
        assertEquals("Please enter a valid email address", error(proceed(tap(screen, 3), "ann@")));
        assertEquals("Please enter a valid email address", error(proceed(tap(screen, 4), "ann.example.com")));
        // None of the refused submissions stored an order.
        assertEquals(0, query("orders", uid).size());
    }

    @Test
    public void validRedeemDebitsPointsAndRecordsOrder() {
        String uid = signIn("points", 700L);
        // Index 0 is Game Credits at 200 coins, so 700 becomes 500.
        Dialog order = proceed(tap(rewards(), 0), "ab");

        assertNull(error(order));
        assertFalse(order.isShowing());
        assertEquals(500.0, points(uid), 0);
        DocumentSnapshot saved = query("orders", uid).getDocuments().get(0);
        // A new order is stored with status 1, and the debit is a transaction of type 12 carrying
        // the negative cost.
        assertEquals(1L, saved.get("status"));
        assertEquals(200L, saved.get("points"));
        assertEquals("Game Credits", saved.get("payment_method"));
        assertEquals("ab", saved.get("payment_address"));
        DocumentSnapshot debit = FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("transactions").get().getResult().getDocuments().get(0);
        assertEquals(12L, debit.get("type"));
        assertEquals(-200.0, debit.getDouble("credits"), 0);
        // The order dialog closes and the latest dialog is a new success dialog with a dismiss
        // button.
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertTrue(success.findViewById(R.id.button_dismiss).isShown());
    }

    @Test
    public void recreatedScreenListsRewards() {
        signIn("points", 300L);
        rewards();
        MainActivity main = controller.recreate().get();
        idle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).requireView();
        assertEquals(4, titles(screen).size());
    }

    @Test
    public void upiIdIsKeptWholeAndAFailedOrderGivesTheCoinsBack() {
        String uid = signIn("points", 700L);
        reward("upi", true, 5);
        View screen = rewards();
        // Writes under "orders" now fail, so this redeem must fail after the address is accepted.
        FirebaseFirestore.failWritesUnder("orders");
        Dialog order = proceed(tap(screen, 0), "ann.smith@okaxis");

        // The address with "@" and "." stays in the field, and after the failure the points are
        // back at 700.
        assertEquals("ann.smith@okaxis", ((EditText) order.findViewById(R.id.payment_address)).getText().toString());
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(700.0, points(uid), 0);
    }

    @Test
    public void pendingOrderOrSpentPointsStopRedeem() {
        String uid = signIn("points", 700L);
        Map<String, Object> pending = new HashMap<>();
        pending.put("uid", uid);
        // An order of this user with status 1 blocks any new redeem: the dialog closes with a
        // toast, and the points are untouched.
        pending.put("status", 1);
        FirebaseFirestore.getInstance().collection("orders").document("p").set(pending);
        View screen = rewards();

        assertFalse(proceed(tap(screen, 0), "player").isShowing());
        assertEquals("1 Request Already Processing", ShadowToast.getTextOfLatestToast());
        assertEquals(700.0, points(uid), 0);

        // Status 2 no longer blocks. The points are then lowered to 100, below the 200 cost, after
        // the dialog opened, so the submit fails. No new order is stored and the order dialog is
        // still the latest dialog, meaning no success dialog was shown.
        FirebaseFirestore.getInstance().collection("orders").document("p").update("status", 2);
        Dialog order = tap(screen, 0);
        FirebaseFirestore.getInstance().collection("users").document(uid).update("points", 100L);
        assertFalse(proceed(order, "player").isShowing());
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, points(uid), 0);
        assertEquals(1, query("orders", uid).size());
        assertEquals(order, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disabledUserSeesNoRewards() {
        // A user whose status is false gets an empty list and the empty-state text, whatever the
        // balance.
        signIn("status", false, "points", 5000L);
        View screen = rewards();

        assertEquals(0, titles(screen).size());
        assertEquals("No rewards available right now", ((TextView) screen.findViewById(R.id.errorView)).getText().toString());
        assertTrue(screen.findViewById(R.id.error_layout).isShown());
    }
}
