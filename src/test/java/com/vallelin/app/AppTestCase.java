package com.vallelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.applovin.mediation.MaxAdsStandIn;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import util.Prefs;

/**
 * Starts each test as a device starts the app: the manifest's content providers and the device id
 * (the host's part), a fresh seed in the Firestore stand-in, nobody signed in, ads earning nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        // Providers are set up under the manifest's authorities so each test starts with them, as
        // a device would.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vallelin.app.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.vallelin.app.FacebookInitProvider");
        // A fixed device id, the same in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Stored data, sign-in and ad earnings are reset so no test sees another's users or
        // points.
        FirebaseFirestore.reset();
        FirebaseAuth.getInstance().signOut();
        MaxAdsStandIn.reset();
    }

    /** Runs everything posted to the main thread that is due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, running what falls due. */
    protected static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Signs in a guest whose user document holds the given fields (over status true and 0
     * points), stores its id as LoginActivity does and caches it as ApiManager does. Returns the
     * user's id.
     */
    protected String signIn(Object... fieldsAndValues) {
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("id", uid);
        // The code is "jw" plus the first five characters of the id, lower-cased: an id starting
        // "AbCdE" gives "jwabcde". Fields passed in are put after this and replace these defaults.
        user.put("uid", "jw" + uid.substring(0, 5).toLowerCase());
        user.put("status", true);
        user.put("points", 0L);
        // Arguments come as pairs with String keys; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            user.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        Prefs.putString(app, "user_id", uid);
        // idle lets the fetched user reach the cache before the id is returned.
        new ApiManager(app).fetchCurrentUser(task -> { });
        idle();
        return uid;
    }

    /**
     * Points may be stored as a long or a double, so they are read through Number.
     */
    protected static double points(String uid) {
        return ((Number) document("users/" + uid).get("points")).doubleValue();
    }

    /** The user's stored transactions. */
    protected static List<DocumentSnapshot> transactions(String uid) {
        // This stays null if the read never succeeds, and the caller then fails on it.
        List<DocumentSnapshot>[] found = new List[1];
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("transactions").get()
                .addOnSuccessListener(snapshot -> found[0] = snapshot.getDocuments());
        idle();
        return found[0];
    }

    /** The stored fields of a document, such as "users/abc". */
    protected static Map<String, Object> document(String path) {
        // Segments alternate collection and document, so the count must be even. For example,
        // "users/u/transactions/t" is document t in u's transactions.
        String[] parts = path.split("/");
        com.google.firebase.firestore.DocumentReference reference =
                FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) {
            reference = reference.collection(parts[i]).document(parts[i + 1]);
        }
        Map<String, Object>[] data = new Map[1];
        // getData is null for a missing document, and the assertNotNull checks rely on this.
        reference.get().addOnSuccessListener(snapshot -> data[0] = snapshot.getData());
        idle();
        return data[0];
    }
}
