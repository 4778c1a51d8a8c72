/*
 * Calls ApiManager directly against seeded user documents and checks game check-ins, point
 * deductions and referral linking, including how failures reach the failure listener. Before each
 * test, the default time zone is set so that local time reads noon. That keeps timestamps a few
 * minutes or one day back on the local day the test expects. signInCheckedIn() seeds the last
 * check-in time and session count, and checkin() runs one check-in and returns what its listener
 * received.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.vallelin.app.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ApiManagerTest extends AppTestCase {
    /**
     * Both values are in milliseconds.
     */
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    private TimeZone zone;

    @Before
    public void makeItNoon() {
        zone = TimeZone.getDefault();
        // The offset is half a day minus the time already past in the UTC day. At 03:00 UTC that
        // is 12h minus 3h, 9 hours, so local time reads 12:00. The value is under a day, so the
        // int cast keeps it.
        TimeZone.setDefault(new SimpleTimeZone((int) (DAY / 2 - System.currentTimeMillis() % DAY), "Noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private String signInCheckedIn(long minutesAgo, long session) {
        // A fractional balance shows whether crediting keeps the fraction; the seeded check-in
        // time is minutesAgo before now.
        return signIn("points", 10.5,
                "gameCheckin", Map.of("time", new Date().getTime() - minutesAgo * MINUTE, "session", session));
    }

    private String checkin() {
        String[] result = new String[1];
        // The slot holds either the success result or the failure's toString.
        new ApiManager(app).performGameCheckin("Bubble Pop", 4f, r -> result[0] = r, e -> result[0] = e.toString());
        idle();
        return result[0];
    }

    @Test
    public void failedCheckinReachesTheFailureListener() {
        // Both check-in methods must report UNAVAILABLE when user writes fail, and the points must
        // stay at 10.5.
        String uid = signInCheckedIn(6, 9);
        FirebaseFirestore.failWritesUnder("users");
        Exception[] error = new Exception[2];
        new ApiManager(app).performGameCheckin("Bubble Pop", 4f, r -> { }, e -> error[0] = e);
        new ApiManager(app).performGameCheckinAlt("Bubble Pop", 4f, r -> { }, e -> error[1] = e);
        idle();
        for (Exception e : error) {
            assertEquals(FirebaseFirestoreException.Code.UNAVAILABLE, ((FirebaseFirestoreException) e).getCode());
        }
        assertEquals(10.5, points(uid), 0);
    }

    private static Map<?, ?> gameCheckin(String uid) {
        return (Map<?, ?>) document("users/" + uid).get("gameCheckin");
    }

    @Test
    public void checkinAfterCooldownCreditsAndCountsThenTooSoonIsFrequent() {
        String uid = signInCheckedIn(6, 9);
        // Six minutes after the last check-in, a check-in credits 4 points, 10.5 to 14.5, raises
        // the session count from 9 to 10 and records one transaction. An immediate repeat answers
        // "frequent" and changes nothing.
        assertEquals("success", checkin());
        assertEquals(14.5, points(uid), 0);
        assertEquals(10, ((Number) gameCheckin(uid).get("session")).intValue());
        assertEquals(1, transactions(uid).size());

        assertEquals("frequent", checkin());
        assertEquals(14.5, points(uid), 0);
        assertEquals(1, transactions(uid).size());
    }

    @Test
    public void dailyLimitHoldsUntilANewDayRestartsTheCount() {
        String uid = signInCheckedIn(6, 10);
        Map<?, ?> before = gameCheckin(uid);
        // A session count of 10 answers "limit" and leaves points, check-in data and transactions
        // as they were.
        assertEquals("limit", checkin());
        assertEquals(10.5, points(uid), 0);
        assertEquals(before, gameCheckin(uid));
        assertEquals(0, transactions(uid).size());

        // A check-in seeded one day back is on the previous local day, so the count restarts and
        // this one becomes session 1.
        uid = signInCheckedIn(DAY / MINUTE, 10);
        assertEquals("success", checkin());
        assertEquals(14.5, points(uid), 0);
        assertEquals(1, ((Number) gameCheckin(uid).get("session")).intValue());
    }

    @Test
    public void abortedDeductionLeavesTheUserAsItWas() {
        String uid = signIn("points", 10.5, "revenue", 0.5);
        Map<String, Object> before = document("users/" + uid);
        Exception[] error = new Exception[1];
        // Deducting 20 from 10.5 aborts and leaves the document equal to its earlier copy;
        // deducting 4 leaves 6.5 and sets revenue from 0.5 to 0.
        new ApiManager(app).deductPoints(20, done -> { }, e -> error[0] = e);
        idle();
        assertEquals(FirebaseFirestoreException.Code.ABORTED, ((FirebaseFirestoreException) error[0]).getCode());
        assertEquals(before, document("users/" + uid));

        new ApiManager(app).deductPoints(4, done -> { }, e -> error[0] = e);
        idle();
        assertEquals(6.5, points(uid), 0);
        assertEquals(0.0, ((Number) document("users/" + uid).get("revenue")).doubleValue(), 0);
    }

    @Test
    public void referralCreditKeepsTheFractionAndAKnownDeviceIsAnswered() {
        String referrer = signIn();
        // The user signed in second links to the first. The first link credits 50 points, 10.5 to
        // 60.5, with the fraction kept. A second link answers "2" and credits nothing.
        String uid = signIn("points", 10.5);
        String[] result = new String[2];
        new ApiManager(app).linkDevice(referrer, r -> result[0] = r, e -> { });
        idle();
        assertEquals("success", result[0]);
        assertEquals(60.5, points(uid), 0);

        new ApiManager(app).linkDevice(referrer, r -> result[1] = r, e -> { });
        idle();
        assertEquals("2", result[1]);
        assertEquals(60.5, points(uid), 0);
    }

    @Test
    public void linkingTheUsersOwnCodeFails() {
        String uid = signIn();
        Exception[] error = new Exception[1];
        // Linking one's own id fails with INVALID_ARGUMENT and leaves no parent field on the user
        // document.
        new ApiManager(app).linkDevice(uid, r -> { }, e -> error[0] = e);
        idle();
        assertEquals(FirebaseFirestoreException.Code.INVALID_ARGUMENT, ((FirebaseFirestoreException) error[0]).getCode());
        assertNull(document("users/" + uid).get("parent"));
    }
}
